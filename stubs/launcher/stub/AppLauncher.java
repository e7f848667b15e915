/*
 * The start (host part, not a test of the app): launches the app under Robolectric the way a
 * phone's launcher does. It starts the manifest's launcher activity, then each activity the app
 * starts, idling the main looper (network answers come back through it) until the screen settles;
 * then it prints the activity on top and the texts it shows and saves a PNG screenshot of it under
 * the build directory (target/). HostStandInsPlugin has readied the AndroidKeyStore stand-in and
 * the stand-in server before the application was created. Run by `bash stubs/start`.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    private static final long QUIET_MILLIS = 3_000;
    private static final long LIMIT_MILLIS = 120_000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        Intent next = new Intent(main).setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();
        long begun = System.currentTimeMillis(), changed = begun;
        String screen = "";
        while (System.currentTimeMillis() - begun < LIMIT_MILLIS) {
            if (next != null) {
                if (!task.isEmpty() && !task.peek().get().isFinishing()) task.peek().pause().stop();
                System.out.println("starting " + next.getComponent().getClassName());
                task.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            task.removeIf(controller -> {
                if (!controller.get().isFinishing()) return false;
                controller.pause().stop().destroy();
                return true;
            });
            next = shadowOf(app).getNextStartedActivity();
            String now = task.isEmpty() ? "" : describe(task.peek().get());
            if (next != null || !now.equals(screen)) {
                screen = now;
                changed = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - changed > QUIET_MILLIS) {
                break;
            }
        }
        if (task.isEmpty()) throw new AssertionError("the app closed every activity");
        System.out.println(screen);
        System.out.println("screenshot: " + screenshot(task.peek().get()));
    }

    private static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return "activity on top: " + activity.getClass().getName() + "\n" + String.join("\n", texts);
    }

    /** The texts of the shown views, and the hint of an empty field. */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0) texts.add("  " + text);
            else if (textView.getHint() != null) texts.add("  [" + textView.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static File screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build directory is the one holding stub-server/hosts (surefire's -Djdk.net.hosts.file).
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "target/stub-server/hosts"));
        File file = new File(hosts.getAbsoluteFile().getParentFile().getParentFile(), "app-start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
