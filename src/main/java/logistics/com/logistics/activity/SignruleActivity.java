/*
 * Shows the points-rule layout under a titled bar with a back button, and loads no data and keeps
 * no state.
 */
package logistics.com.logistics.activity;

import android.os.Bundle;

import logistics.com.logistics.R;
import logistics.com.logistics.base.BaseActivity;

public class SignruleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signrule);
        setLeftBtn(true);
        setTextTitle("积分规则");
    }
}
