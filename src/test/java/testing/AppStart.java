package testing;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the app launched on the backend stand-in, then each line of the file
 * named by -Dcalls ("method json") delivered as a script call; answers print as evalString lines,
 * and each dialog that opens is saved as a PNG into the folder named by -Dshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class AppStart {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void start() throws Exception {
        File shots = new File(System.getProperty("shots", "target/shots"));
        shots.mkdirs();
        Set<Dialog> seen = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            }
            System.out.println("call " + line.trim());
            app.call(call[0], call.length > 1 ? call[1] : null);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && seen.add(dialog)) {
                    View view = dialog.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    File shot = new File(shots, seen.size() + "-" + call[0] + "-" + dialog.getClass().getSimpleName() + ".png");
                    try (FileOutputStream out = new FileOutputStream(shot)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("shot " + shot);
                }
            }
        }
    }
}
