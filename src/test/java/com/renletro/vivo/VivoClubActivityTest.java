package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class VivoClubActivityTest extends StubServerTest {

	/** The home grid's club tile shows the bundled club picture in its WebView. */
	@Test
	public void clubPictureFromHomeGrid() throws Exception {
		Intent tile = MallUserSteps.homeTile(1);
		assertEquals(VivoClubActivity.class.getName(), tile.getComponent().getClassName());
		VivoClubActivity club = Robolectric.buildActivity(VivoClubActivity.class, tile).setup().get();
		assertEquals("VivoCity", ((TextView) club.findViewById(R.id.title)).getText().toString());
		WebView web = (WebView) ((LinearLayout) club.findViewById(R.id.webview_linear)).getChildAt(0);
		assertEquals("file:///android_asset/map/image/vivo.png", shadowOf(web).getLastLoadedUrl());
		try (InputStream png = club.getAssets().open("map/image/vivo.png")) {
			byte[] head = new byte[4];
			assertEquals(4, png.read(head));
			assertTrue(head[1] == 'P' && head[2] == 'N' && head[3] == 'G');
		}
	}
}
