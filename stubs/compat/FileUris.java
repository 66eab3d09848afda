// Stand-in for androidx FileProvider's path mapping: files under the roots named in the
// provider's paths XML become content://<authority>/<root name>/<relative path> and back.
package compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class FileUris {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        Map.Entry<String, File> best = null;
        try {
            path = file.getCanonicalPath();
            for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
                String rootPath = root.getValue().getPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                        && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                    best = root;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String relative = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/")).build();
    }

    public static File fileFor(Context context, Uri uri) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        int slash = path.indexOf('/');
        try {
            // A first path segment that names no configured root ends in FileNotFoundException
            // here, where FileProvider throws IllegalArgumentException.
            File root = roots(context, uri.getAuthority()).get(path.substring(0, slash));
            File file = new File(root, path.substring(slash + 1)).getCanonicalFile();
            if (file.getPath().startsWith(root.getPath() + "/")) {
                return file;
            }
        } catch (Exception e) {
            throw new FileNotFoundException(uri.toString());
        }
        throw new SecurityException("Resolved path jumped beyond configured root");
    }

    private static LinkedHashMap<String, File> roots(Context context, String authority) throws Exception {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"));
        LinkedHashMap<String, File> roots = new LinkedHashMap<>();
        for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
            if (type == XmlPullParser.START_TAG) {
                String tag = xml.getName();
                // Only cache-path and files-path become roots, while FileProvider also maps tags
                // such as external-path, external-files-path and external-cache-path, which are
                // skipped here.
                File base = tag.equals("cache-path") ? context.getCacheDir() : tag.equals("files-path") ? context.getFilesDir() : null;
                if (base != null) {
                    roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")).getCanonicalFile());
                }
            }
        }
        return roots;
    }
}
