// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): picks one gallery image and hands it back as a file in the cache folder.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class EasyImage {

    /** Request code of the gallery picker; lower 16 bits only, as support activities require. */
    private static final int REQUEST_GALLERY = 0x3A71;

    private static int type;

    public enum ImageSource { GALLERY }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);
    }

    public static void openGallery(Activity activity, int type) {
        EasyImage.type = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Handles only the gallery request: a picked image is copied into the cache folder, a
     * missing or unreadable one is reported as an error, a cancel does nothing.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null || data.getData() == null) {
            callbacks.onImagePickerError(new IOException("No image returned"), ImageSource.GALLERY, type);
            return;
        }
        try {
            File file = copyToCache(activity, data.getData());
            callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.GALLERY, type);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        File dir = new File(activity.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = new File(dir, "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
