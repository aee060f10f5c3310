/*
 * Walks the app's screens the way a launch would. It resolves this package's launcher activity and
 * builds it with the launcher intent. It then draws the window into a bitmap and saves it as a PNG
 * under target/. Next it takes the following activity the app started and repeats the same steps,
 * ending when no started intent is left. NATIVE graphics mode is needed for draw to produce real
 * pixels.
 */
package com.quarotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (`mvn test -Dtest=Launch`): does the host's part, as a launcher tap does, then opens
 * in turn each screen that the one before started, printing each and saving it as target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, finds the
        // activity the manifest marks as the entry point.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        while (intent != null) {
            // The launcher intent names no component, and buildActivity needs one, so the resolved
            // class name is set on every pass.
            intent.setClassName(RuntimeEnvironment.getApplication(), name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            View screen = activity.getWindow().getDecorView();
            // The decor view has its size only after setup has laid it out. A zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String png = "target/" + activity.getClass().getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Showing " + name + " (" + png + ")");
            // Takes the oldest intent still queued, so several activities started by one screen
            // are visited in the order they were started.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            name = intent == null ? null : intent.getComponent().getClassName();
        }
    }
}
