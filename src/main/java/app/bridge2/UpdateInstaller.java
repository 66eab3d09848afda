/*
 * Installs a downloaded update from the app cache, at updates/SwiftBridge.apk. verifyArchive
 * checks that the archive is a newer build of the same package, with the expected version name and
 * the same signers. launchInstaller makes sure unknown-source installs are allowed, then hands the
 * file to the system installer through a content URI. Each outcome is reported once through the
 * parked pendingResult.
 */
package app.bridge2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import collect.CollectionUtils;

import compat.FileUris;

import lang.ObjectUtils;

import messaging.ChannelResult;

import support.Toaster;

public final class UpdateInstaller {
    public final Activity activity;
    /**
     * complete$default reads this field and clears it, so each stored result is answered at most
     * once.
     */
    public ChannelResult pendingResult;

    public UpdateInstaller(Activity activity) {
        this.activity = activity;
    }

    /**
     * Bit 1 of mask forces success to false and bit 2 forces error to null. For example, mask 2
     * with success true passes true to result.success, while mask 1 with an error message sends that
     * message to result.error under the code "UPDATE".
     */
    public static void complete$default(UpdateInstaller updateInstaller, boolean success, String error, int mask) {
        boolean clearError = true;
        boolean defaultSuccess = (mask & 1) != 0;
        if ((mask & 2) == 0) {
            clearError = false;
        }
        if (defaultSuccess) {
            success = false;
        }
        if (clearError) {
            error = null;
        }
        ChannelResult result = updateInstaller.pendingResult;
        updateInstaller.pendingResult = null;
        if (error == null) {
            if (result != null) {
                result.success(Boolean.valueOf(success));
                return;
            }
            return;
        }
        if (result != null) {
            result.error("UPDATE", error, null);
        }
    }

    public static Set getSignatures(PackageInfo packageInfo) {
        Signature[] apkContentsSigners;
        // API 28 and later read signingInfo, which the GET_SIGNING_CERTIFICATES flag fills in.
        // Older releases read signatures, which GET_SIGNATURES fills in.
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                apkContentsSigners = signingInfo.getApkContentsSigners();
            } else {
                apkContentsSigners = null;
            }
        } else {
            apkContentsSigners = packageInfo.signatures;
        }
        if (apkContentsSigners == null) {
            // A missing signer list is treated as empty, so an unsigned package yields an empty
            // set and no exception.
            apkContentsSigners = new Signature[0];
        }
        ArrayList signatures = new ArrayList(apkContentsSigners.length);
        int length = apkContentsSigners.length;
        int index = 0;
        while (index < length) {
            signatures.add(apkContentsSigners[index].toCharsString());
            index++;
        }
        return CollectionUtils.toSet(signatures);
    }

    public final void launchInstaller(boolean requestPermission) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Activity activity = this.activity;
            // Installing needs the unknown-sources permission on API 26 and later. Without it, the
            // handler opens the settings page when asked to, and otherwise passes false.
            if (sdkInt >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                if (requestPermission) {
                    // pendingResult is left in place here, so the caller can still be answered
                    // once the user returns from settings.
                    activity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())), 4820);
                    return;
                }
                complete$default(this, false, null, 2);
                return;
            }
            // The cache file is exposed under the authority formed from the package name plus
            // ".open-files", and flag 1 lets the installer read it.
            Uri uriForFile = FileUris.getUriForFile(activity, activity.getPackageName() + ".open-files", new File(activity.getCacheDir(), "updates/SwiftBridge.apk"));
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setData(uriForFile);
            intent.addFlags(1);
            activity.startActivity(intent);
            complete$default(this, true, null, 2);
        } catch (Exception e) {
            // Any failure, including a missing file or the provider rejecting the path, passes
            // false together with an error message.
            complete$default(this, false, "无法打开 Android 安装界面", 1);
        }
    }

    // Accepts only a newer build of this package with the expected version name and the same signers.
    public final void verifyArchive(String versionName) throws PackageManager.NameNotFoundException {
        Activity activity = this.activity;
        PackageManager packageManager = activity.getPackageManager();
        int sdkInt = Build.VERSION.SDK_INT;
        // 134217728 is GET_SIGNING_CERTIFICATES and 64 is GET_SIGNATURES, chosen so that
        // getSignatures finds signer data in both PackageInfo objects.
        int flags = sdkInt >= 28 ? 134217728 : 64;
        PackageInfo installedInfo = packageManager.getPackageInfo(activity.getPackageName(), flags);
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(new File(activity.getCacheDir(), "updates/SwiftBridge.apk").getPath(), flags);
        if (packageArchiveInfo != null) {
            // The archive's version code must be strictly greater than the installed one, so
            // reinstalling the same build is rejected.
            if (ObjectUtils.equal(packageArchiveInfo.packageName, installedInfo.packageName) && ObjectUtils.equal(packageArchiveInfo.versionName, versionName) && (sdkInt >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode) > (sdkInt >= 28 ? installedInfo.getLongVersionCode() : installedInfo.versionCode)) {
                Set signatures = getSignatures(installedInfo);
                // If the installed app reports no signers, the archive is never accepted, even
                // when its own signer set is also empty.
                if (!signatures.isEmpty() && getSignatures(packageArchiveInfo).equals(signatures)) {
                    return;
                }
                Toaster.show("更新安装包的签名与当前闪桥不一致");
                return;
            }
            Toaster.show("安装包与当前闪桥版本不匹配");
            return;
        }
        Toaster.show("无法读取更新安装包");
    }
}
