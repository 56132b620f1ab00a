package it.selsania.latendatvapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServices;

/** Runs each test in Robolectric against the stand-ins, which start once per test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startStubs() throws Exception {
		// Replies set by an earlier test must not leak into this one. start() does nothing while
		// the services run, so they stay up across tests.
		StubServices.REPLIES.clear();
		StubServices.start();
	}

	/** Runs the main looper until the condition holds, while the replies arrive on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// 3000 steps of 10 ms give up after about 30 s.
			assertTrue("timed out", i < 3000);
			step();
		}
	}

	/** Lets 10 ms pass, on the main looper's clock and for the threads that fetch the replies. */
	static void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Thread.sleep(10);
	}
}
