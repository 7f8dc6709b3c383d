/*
 * Drives an on-screen KeyboardView for typing vehicle plate numbers, switching between a keyboard
 * of province characters and one of letters and digits as the text grows. The constructor loads
 * both keyboards, finds R.id.keyboard_view in the activity's layout and attaches listener. The
 * listener's onKey inserts or deletes at the caret and then re-checks the whole text. showKeyboard
 * and hideKeyboard toggle visibility with the animations loaded by init, while hideSoftInputMethod
 * and hideSystemKeyBroad keep the system keyboard away. isChange is the state shared by the two
 * changeKeyboard methods.
 */
package logistics.com.logistics.tools;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logistics.com.logistics.R;

public class CarKeyboardUtil {
    private Activity mActivity;
    private KeyboardView mKeyboardView;
    private Keyboard number_keyboar;
    private Keyboard province_keyboard;
    private EditText mEdit;
    private Context mContext;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * changeKeyboard() shows number_keyboar when this is true and then flips it.
     * changeKeyboard(boolean) flips it too.
     */
    private boolean isChange =true;//true为中文，false为字母，数字
    /**
     * Matches one character in the range U+4E00 to U+9FA5 and is applied only to the first
     * character.
     */
    private String reg = "[\\u4e00-\\u9fa5]";//中文
    private String regLetter = "[A-Za-z]";//字母
    private String regLetterNum = "[a-zA-Z0-9]";//字母，数字

    public CarKeyboardUtil(Activity mActivity, EditText mEdit) {
        this.mActivity = mActivity;
        mContext = mActivity;
        this.mEdit = mEdit;
        init();
        province_keyboard = new Keyboard(mContext, R.xml.province_abbreviation);//省
        number_keyboar = new Keyboard(mContext, R.xml.number_or_letters);//数字
        // The activity's layout must contain a KeyboardView with id keyboard_view. Otherwise
        // findViewById returns null and the next line throws.
        mKeyboardView = (KeyboardView) mActivity.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(province_keyboard);
        mKeyboardView.setEnabled(true);
        // Key previews are off, so pressed keys show no popup.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
        mKeyboardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled.
                return false;
            }
        });
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        // Key codes come from the two keyboard XML files. -1 swaps keyboards, -3 deletes, and any
        // other code is inserted as the char with that value.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEdit.getText();
            int start = mEdit.getSelectionStart();
            if (primaryCode==-1){
                //切换键盘
                changeKeyboard();
            }else if (primaryCode == -3) {
                //当按键删除时，如果文本不为空 start大于0
                if (editable != null && editable.length() > 0) {
                    // Deleting the only remaining character brings back the province keyboard,
                    // because the next input must be a province character again.
                    if(editable.length()==1){
                        changeKeyboard(false);
                    }
                    // With the caret at 0 nothing is deleted, yet the keyboard switch above has
                    // still happened.
                    if (start > 0) {
                        editable.delete(start-1, start);
                    }
                }
            } else {
                // After inserting, the whole text is checked again from the start; the first
                // invalid character truncates it there and ends the check, so a wrong province
                // clears the field.
                editable.insert(start, Character.toString((char) primaryCode));
                // Example: "京" passes index 0 and shows the letters keyboard. Typing "1" next
                // fails the letter check at index 1, so the text is reset to "京" with the caret at
                // the end.
                String edit = mEdit.getText().toString();
                char[] chars = edit.toCharArray();
                for (int i =0;i<chars.length;i++){
                    if (i==0){
                        if (String.valueOf(chars[0]).matches(reg)){
                            changeKeyboard(true);
                        }else {
                            mEdit.setText("");
                            changeKeyboard(false);
                            break;
                        }
                    }else if(i==1){
                        if (String.valueOf(chars[1]).matches(regLetter)){
                            changeKeyboard(true);
                        }else {
                            mEdit.setText(String.valueOf(chars[0]));
                            mEdit.setSelection(mEdit.getText().length());
                            break;
                        }
                    }else {
                        if (String.valueOf(chars[i]).matches(regLetterNum)){
                            changeKeyboard(true);
                        }else {
                            // Keeps the valid characters before the bad one; for example "京AB!"
                            // becomes "京AB".
                            mEdit.setText(edit.substring(0,i));
                            mEdit.setSelection(mEdit.getText().length());
                            break;
                        }
                    }
                }
            }
        }

    };
    /**
     * 切换键盘
     */
    public void changeKeyboard() {
        if (isChange) {
            mKeyboardView.setKeyboard(number_keyboar);
        } else {
            mKeyboardView.setKeyboard(province_keyboard);
        }
        isChange = !isChange;
    }
    /**
     * 切换键盘
     */
    public void changeKeyboard(boolean numberKeyboard) {
        // Sets the requested keyboard directly, but still flips isChange on every call, whichever
        // keyboard is chosen.
        if (numberKeyboard) {
            mKeyboardView.setKeyboard(number_keyboar);
        } else {
            mKeyboardView.setKeyboard(province_keyboard);
        }
        isChange = !isChange;
    }

    /**
     * 是否显示
     * @return
     */
    public boolean isShow() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }
    public void showKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
        startAnimation();
    }

    public void hideKeyboard() {
        // The close animation is started and the view is set to GONE in the same call. The close
        // listener's onAnimationEnd is empty, so nothing waits for the animation to end.
        stopAnimation();
        mKeyboardView.setVisibility(View.GONE);
    }

    public void hideSoftInputMethod(){
        //隐藏系统键盘
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        // API 16 and up use setShowSoftInputOnFocus, and API 14 and 15 use
        // setSoftInputShownOnFocus. Below 14, methodName stays null and the input type is set to
        // TYPE_NULL instead.
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            mEdit.setInputType(InputType.TYPE_NULL);
        }
        else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod also finds public methods inherited from TextView. If the method is
                // missing, the catch falls back to TYPE_NULL, as the pre-14 path does.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEdit, false);
            } catch (NoSuchMethodException e) {
                mEdit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Hides an input method already shown for mEdit's window. HIDE_NOT_ALWAYS leaves it open if it
     * was shown with SHOW_FORCED.
     */
    public void hideSystemKeyBroad(){
//隐藏系统键盘
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void init() {
        // 动画效果
        openAnimation = AnimationUtils.loadAnimation(mActivity,
                R.anim.anim_entry_from_bottom);
        closeAnimation = AnimationUtils.loadAnimation(mActivity,
                R.anim.anim_leave_from_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    private void startAnimation() {
        if (openAnimation != null) {
            mKeyboardView.startAnimation(openAnimation);
        }
    }

    public void stopAnimation() {
        if (closeAnimation != null) {
            mKeyboardView.startAnimation(closeAnimation);
        }
    }
}
