/*
 * Captures each section as an image. For every title in SECTIONS it jumps the pager there and runs
 * 300 steps of about 10 ms each so the data can load. It then draws the window's decor view into a
 * bitmap and writes it as a PNG named after the title.
 */
package it.selsania.latendatvapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): runs MainActivity in Robolectric against the stand-ins, lets each
 * section load, and saves what the screen shows as target/screens/SECTION.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// mkdirs leaves an existing folder alone, so each run overwrites the images of the last
		// one.
		new File("target/screens").mkdirs();
		for (int page = 0; page < MainActivity.SECTIONS.length; page++) {
			// Passing false skips the scroll animation, so the capture does not catch a page in
			// motion.
			pager.setCurrentItem(page, false);
			for (int i = 0; i < 300; i++) {
				step();
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + MainActivity.SECTIONS[page] + ".png");
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved " + file);
		}
	}
}
