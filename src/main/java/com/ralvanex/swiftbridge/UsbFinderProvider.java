/*
 * Serves one "connect" call from the shell user through a content provider. After checking the
 * caller, it validates a 64-hex pin and a port, hands them to a DeferredTask on the main thread
 * and waits up to six seconds for its Boolean answer. Row operations are unsupported or return
 * nothing.
 */
package com.ralvanex.swiftbridge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import checks.Preconditions;

import app.bridge2.DeferredTask;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class UsbFinderProvider extends ContentProvider {
    public static final int version = 0;

    @Override
    public Bundle call(String command, String pin, Bundle args) {
        Context maybeContext = getContext();
        if (maybeContext == null) {
            Preconditions.fail("Required value was null.");
            return null;
        }
        String permName = "android.permission.DUMP";
        maybeContext.enforceCallingPermission(permName,
                "Authorized USB host required");

        // Only the adb shell user may call in.
        int uid = Binder.getCallingUid();
        if (uid != android.os.Process.SHELL_UID) {
            throw new SecurityException("Authorized USB host required");
        }

        int port;
        if (args != null) {
            port = args.getInt("port");
        } else {
            port = 0;
        }

        if (command.equals("connect") && pin != null) {
            String boundary = "[0-9a-f]{64}";
            Pattern pinPattern = Pattern.compile(boundary);
            if (pinPattern.matcher(pin).matches()
                    && 1024 <= port
                    && port < 65536) {
                // DeferredTask receives the future, pin and port and runs on the main looper while
                // this thread blocks in get, so this method must not run on the main thread.
                CompletableFuture pending = new CompletableFuture();

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                Runnable task = new DeferredTask(pending, pin, port);
                handler.post(task);

                Boolean result;
                try {
                    // After 6 s without an answer the reply is connected=false; interruption or an
                    // exception from the future is rethrown unchecked.
                    result = (Boolean) pending.get(6L, TimeUnit.SECONDS);
                } catch (TimeoutException timeout) {
                    result = Boolean.FALSE;
                } catch (InterruptedException | ExecutionException e) {
                    throw sneakyThrow(e);
                }

                Bundle reply = new Bundle();
                reply.putBoolean("connected", result);
                return reply;
            }
        }
        Preconditions.fail("Failed requirement.");
        return null;
    }

    /**
     * Only call is served: insert, update and delete throw, while query and getType return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Needs no setup; all work happens inside call.
     */
    @Override
    public boolean onCreate() {
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selArgs) {
        throw new UnsupportedOperationException();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
