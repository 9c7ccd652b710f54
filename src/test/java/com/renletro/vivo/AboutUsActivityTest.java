package com.renletro.vivo;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.view.TwoButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends MemberTestBase {

	/** The installed version shows; a newer server version offers the update, which downloads the package and hands it to the installer. */
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		AboutUsActivity about = start(AboutUsActivity.class, tap(meTab(), R.id.member_about_layout));
		assertEquals("当前版本：1.0", text(about, R.id.version));
		about.findViewById(R.id.check_version).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本:2.0.0\n以后再说\n立即更新\n", texts(dialog.getWindow().getDecorView()));
		dialog.findViewById(R.id.confirm).performClick();

		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = next(about)) != null);
		assertEquals(Intent.ACTION_VIEW + "|application/vnd.android.package-archive", install[0].getAction() + "|" + install[0].getType());
		assertEquals("stand-in apk", new String(Files.readAllBytes(Paths.get(install[0].getData().getPath())), "UTF-8"));
	}

	/** The same version as the server's latest is reported as current, with no update dialog; a reply that is no JSON is a failure. */
	@Test
	public void sameVersionIsCurrent() throws Exception {
		App.sAPKVersionName = "2.0.0"; // the installed package is the server's latest
		AboutUsActivity about = start(AboutUsActivity.class, tap(meTab(), R.id.member_about_layout));
		about.findViewById(R.id.check_version).performClick();
		toast("您当前APP已是最新版本!");
		assertNull(ShadowDialog.getLatestDialog());
		withAddress(URLUtils.Url + NO_JSON, URLUtils.CheckAppURL, u -> URLUtils.CheckAppURL = u, () -> {
			about.findViewById(R.id.check_version).performClick();
			toast("加载失败,请检查网络!");
		});
	}
}
