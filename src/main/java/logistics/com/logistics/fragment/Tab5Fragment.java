/*
 * Hosts a NoScrollViewPager whose only page is one EnterpriseLineFragment, and connects it to the
 * rest of the app through broadcasts on the host activity. When a page is selected, it sends a
 * "CHANGESCROLLS" broadcast carrying the position and hides the soft keyboard. A receiver
 * registered for "CHANGESCROLL" moves the pager to the position it receives. setData sends the
 * filter criteria in an "activity" broadcast. The receiver is registered in initView and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package logistics.com.logistics.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab5.fragment.EnterpriseLineFragment;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.tools.NoScrollViewPager;

public class Tab5Fragment extends Base2Fragment {
    private NoScrollViewPager vp;
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;


    /**
     * Backs MyPagerAdapter's count and items. initView adds one EnterpriseLineFragment each time
     * it runs.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Static, so the listener assigned through setOnClickDraw is shared by every instance of this
     * fragment.
     */
    public static OnDrawOpenerClickLisener lisener;

    public static Tab5Fragment getInstance(){
        return new Tab5Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tab5,container,false);
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View mView) {
        mFragments.add(new EnterpriseLineFragment());

        vp = (NoScrollViewPager) mView.findViewById(R.id.vp);
        vp.setNoScroll(true);
        // The adapter uses the activity's support FragmentManager rather than this fragment's
        // child manager.
        vp.setAdapter(new MyPagerAdapter(getActivity().getSupportFragmentManager()));
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the pager still handles the
                // touch itself.
                return false;
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Intent intent = new Intent("CHANGESCROLLS");
                intent.putExtra("position",position);
                // 发送广播
                getActivity().sendBroadcast(intent);
                hideSoftInput(getActivity());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        intentFilter = new IntentFilter();
        intentFilter.addAction("CHANGESCROLL");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered on the activity, so the receiver outlives the view. It stays active until
        // onDestroy unregisters it.
        getActivity().registerReceiver(myBroadcastReceiver,intentFilter);

    }


    public interface OnDrawOpenerClickLisener{
        void setOnDrawOpenerClick(int position);
    }

    public void setOnClickDraw(OnDrawOpenerClickLisener lisener){
        this.lisener = lisener;
    }



    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "position" extra defaults to 0, which selects the first and only page.
            int position = intent.getIntExtra("position",0);
            vp.setCurrentItem(position);

        }
    }

    /**
     * Packs six criteria strings into a broadcast with action "activity", one extra per parameter
     * under the parameter's own name. The host activity sends it.
     */
    public void setData(String timeCriteria, String priceCriteria, String bulkCriteria, String weightCriteria, String carLengthCode, String carModelCode) {
        Intent intent = new Intent("activity");
        intent.putExtra("timeCriteria",timeCriteria);
        intent.putExtra("priceCriteria",priceCriteria);
        intent.putExtra("bulkCriteria",bulkCriteria);
        intent.putExtra("weightCriteria",weightCriteria);
        intent.putExtra("carLengthCode",carLengthCode);
        intent.putExtra("carModelCode",carModelCode);
        // 发送广播

        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initView. Calling this without that registration would
        // throw IllegalArgumentException.
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }


    /**
     * Count and items are read directly from mFragments, so changing that list changes what the
     * pager shows.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) mFragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
