/*
 * Subclasses get AppHost.open before each test method and AppHost.close after it, even when the
 * test fails, so flag and database state does not carry into the next test.
 */
package com.selbenix;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every test runs the app in its host, opened before and closed after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	@Before
	public void openHost() {
		AppHost.open();
	}

	@After
	public void closeHost() {
		AppHost.close();
	}
}
