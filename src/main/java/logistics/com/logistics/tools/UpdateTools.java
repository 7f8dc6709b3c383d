/*
 * Downloads an updated APK into external storage while showing a progress dialog, then checks it
 * and hands it to the system installer. downLoadAPK builds the request, inflates the dialog and
 * starts the download; the FileCallBack updates the progress views, and on success calls
 * hasSameSigner and then installApk. installApk picks a content or file URI by API level, asks
 * getMIMEType for the type, starts the installer and kills the current process. The dialog view's
 * tag is the shared flag that tells the error path whether the user cancelled.
 */
package logistics.com.logistics.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.BootPageActivity;
import logistics.com.logistics.activity.WelcomeActivity;

import okhttp3.Call;

public class UpdateTools {
    /**
     * 更新应用
     *
     * @param cotext
     * @param url
     */
    public static void downLoadAPK(final Context cotext, String url, final boolean isNeedUp) {
        try {
            // This path matches the directory plus name given to FileCallBack below, so an APK
            // left over from an earlier attempt is removed before the new one is written.
            String apkPath = Environment.getExternalStorageDirectory() + "/hxkj.apk";
            File file = new File(apkPath);
            if (file.exists()) {
                file.delete();
            }

            final RequestCall requestCall = OkHttpUtils
                    .get()
                    .url(url)
                    .build();

            final View view = LayoutInflater.from(cotext).inflate(R.layout.dialog_updata, null);
            // The tag starts false and is set true only by the cancel button, which lets onError
            // tell a user cancel from a real failure.
            view.setTag(false);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            final TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
            final TextView tv_allsize = (TextView) view.findViewById(R.id.tv_allsize);
            CustomDialog4.Builder builder = new CustomDialog4.Builder(cotext);
            builder.setCancel(false);
            builder.setTitle("正在更新中");
            builder.setContentView(view);
            // When isNeedUp is true no cancel button is added and the builder is told not to be
            // cancellable, so the user has to wait for the download to end.
            if (!isNeedUp) {
                builder.setCenterButton("取消更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is set before cancel() so it is already true when the cancelled
                        // call reports back through onError.
                        view.setTag(true);
                        dialogInterface.dismiss();
                        requestCall.cancel();
                        // Only when launched from WelcomeActivity does cancelling move on to
                        // BootPageActivity and finish the welcome screen; from other screens the
                        // dialog just closes.
                        if (cotext.getClass().toString().contains("WelcomeActivity")) {
                            if (!isNeedUp) {
                                cotext.startActivity(new Intent(cotext, BootPageActivity.class));
                                ((WelcomeActivity) cotext).finish();
                            }
                        } else if (cotext.getClass().toString().contains("MainActivity")) {

                        }
                    }
                }, R.drawable.shape_btn_blue_gradient4);
            }
            final Dialog dialog = builder.create();
            dialog.show();

                            /*
                            下载文件
                             */
            requestCall.execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "hxkj" +
                    ".apk") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    if ((boolean) view.getTag()) {
                        Toast.makeText(cotext, "取消下载！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(cotext, "下载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    dialog.dismiss();
                    // A file that fails the signer check is deleted and reported as a failed
                    // download rather than installed.
                    if (!hasSameSigner(response, cotext)) {
                        response.delete();
                        Toast.makeText(cotext, "下载失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(cotext, "下载完成！", Toast.LENGTH_SHORT).show();
                    try {
                        //跳转系统界面进行安装
                        installApk(response, cotext);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);

                    progressBar.setProgress((int) (100 * progress));
                    // Sizes show in megabytes rounded to two decimals: for total = 3,500,000
                    // bytes, 3,500,000 / 1024 / 1024 = 3.3378, times 100 rounds to 334, over 100
                    // gives 3.34M; at progress 0.5 the downloaded size shows 1.67M.
                    tv_allsize.setText(Math.round(total / 1024f / 1024f * 100) / 100f + "M");
                    tv_size.setText(Math.round(total * progress / 1024f / 1024f * 100) / 100f + "M");
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 安装apk
     *
     * @param apkFilePath
     */
    private static void installApk(File apkFilePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "logistics.com.logistics.UpdataProvider"即FileProvider的authorities
            data = FileProvider.getUriForFile(context, "logistics.com.logistics.UpdataProvider", apkFilePath);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 a plain file URI can be passed to the installer; from API 24 on,
            // exposing a file URI to another app raises an error, hence the FileProvider branch
            // above with its read grant.
            data = Uri.fromFile(apkFilePath);
        }
        intent.setDataAndType(data, getMIMEType(apkFilePath));

        // The installer is launched and then this app's own process is killed at once, so nothing
        // after this call in the caller runs.
        context.startActivity(intent);

        // 结束当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the file parses as a package, its package name equals this app's, it
     * carries at least one signature, and its signature set equals the installed app's; order and
     * duplicates do not matter since both arrays become HashSets, and any exception yields false.
     */
    private static boolean hasSameSigner(File apkFile, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] downloaded = archive.signatures;
            Signature[] current = installed.signatures;
            if (downloaded == null || current == null || downloaded.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(downloaded)).equals(new HashSet<>(Arrays.asList(current)));
        } catch (Exception e) {
            return false;
        }
    }

    private static String getMIMEType(File file) {

        String type;
        String fName = file.getName();
        /* 获取文件的后缀名，没有"."时为整个文件名*/
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        //非apk类型使用通配子类型
        if (!end.equals("apk")) {
            // Only the APK case is already a full type; every other branch holds just a top-level
            // type and gets the wildcard subtype here.
            type += "/*";
        }
        return type;
    }
}
