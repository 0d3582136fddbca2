/*
 * One end-to-end Robolectric test of making a custom hero card from the draw screen. It grants
 * gems on the server, opens the value-7 hero screen and refuses a save without an image. It then
 * picks a generated PNG, rotates, drags and pinch-zooms it, switches it to an archer, buys it
 * through the upload and shares the result. It ends by showing that the same hero is refused a
 * second time and that a value-10 hero is refused once the gems are spent. hero() opens a hero
 * screen from a banner, pick() answers the image picker, touch() builds raw multi-pointer
 * MotionEvents, and message() reads the latest dialog text. Server-side results are read back
 * through Player.server.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CreaCartaEroeView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From home: a value-7 hero made from a picked image, rotated, moved, zoomed and made an archer, bought
 * through the multipart upload and shared through the FileProvider; refused without an image, a second time,
 * and without the gems.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroCardTest
{
	private Host host = new Host();

	@Test
	public void heroCard() throws IOException
	{
		String user = Player.username(host.reachHome());
		// Grants 1400 - 450 = 950 gems; after the purchase both the server and
		// OpzioniGlobali.gemmettuale must hold 0, which also makes the later value-10 hero fail.
		Host.server().grant(user, 0, 1400 - 450, 0);
		host = Player.reopen(host);
		host.top().findViewById(R.id.button_pesca_carte).performClick();
		Activity_CreaCartaEroe hero = hero(R.id.linlaypescaeroe7);
		// Dismissing the explanation without choosing an image lets the save below show the
		// explanation again instead of buying.
		Player.press(DialogInterface.BUTTON_NEGATIVE);
		hero.findViewById(R.id.creaCartaSaveBtn).performClick();
		assertEquals(hero.getString(R.string.carte_pers_spiegazione), message());
		pick(hero);

		SeekBar seek = (SeekBar) hero.findViewById(R.id.seekCartaRotation);
		EditText angle = (EditText) hero.findViewById(R.id.rotationText);
		seek.setProgress(200);
		hero.findViewById(R.id.rotationBtnUp).performClick();
		assertEquals("19", angle.getText().toString());
		// The screen pins this mapping for the test: an angle of -15 sent with the IME send action
		// must move the seek bar to 165.
		angle.setText("-15");
		angle.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(165, seek.getProgress());
		host.run(500);
		CreaCartaEroeView view = hero.resultView;
		PointF center = view.getCenter();
		float scale = view.getScale();
		// A one-finger drag of 60 px right and 100 px down must move the image center.
		touch(view, MotionEvent.ACTION_DOWN, 200, 200);
		touch(view, MotionEvent.ACTION_MOVE, 260, 300);
		touch(view, MotionEvent.ACTION_UP, 260, 300);
		assertNotEquals(center, view.getCenter());
		touch(view, MotionEvent.ACTION_DOWN, 200, 200);
		// The second finger's pointer index, 1, is shifted into the action bits so the view sees a
		// pointer-down for pointer 1.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 250, 250);
		// The two fingers go from 50 px apart on each axis to 150 px apart, a spread that must
		// raise the scale.
		touch(view, MotionEvent.ACTION_MOVE, 150, 150, 300, 300);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 300, 300);
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(view.getScale() > scale);
		((Spinner) hero.findViewById(R.id.spinnerCreaCarta)).setSelection(1);
		host.run(500);

		hero.findViewById(R.id.creaCartaSaveBtn).performClick();
		Player.press(DialogInterface.BUTTON_POSITIVE);
		// 3000 ms lets the multipart upload and its reply finish before the success dialog is
		// read.
		host.run(3000);
		assertEquals(hero.getString(R.string.ben_fatto_amico), ((TextView) Player.dialog().findViewById(R.id.alertTitle)).getText().toString());
		assertEquals(0, Player.server(user, "gems"));
		assertEquals(0, OpzioniGlobali.gemmettuale);
		assertTrue(((Set<?>) Player.server(user, "heroes")).contains("0_7"));
		String file = ((List<?>) Player.server(user, "heroFiles")).get(0).toString();
		// The bought hero is appended last to carteninja, with its picture path ending in the file
		// name the server stored.
		Carta card = OpzioniGlobali.carteninja.get(OpzioniGlobali.carteninja.size() - 1);
		assertTrue(card instanceof CartaArciere && card.cartaspeciale && card.valore == 7 && card.getResourceCarta().endsWith("/" + file));
		// The uploaded image is also written to the app's storage directory and must not be empty.
		File saved = new File(KingdomUtils.getStorageDir(hero), file);
		assertTrue(saved.length() > 0);

		TextView share = Player.dialog().getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(hero.getString(R.string.share), share.getText().toString());
		Player.press(DialogInterface.BUTTON_NEGATIVE);
		// Share starts a chooser for result; the wrapped SEND intent carries the PNG as a
		// FileProvider URI.
		Intent chooser = shadowOf(hero).peekNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("net.solmerix.android.thekingdom.fileprovider", shared.getAuthority());
		assertTrue(shared.getPath().endsWith(file));
		host.run(500);

		Activity draw = host.top();
		draw.findViewById(R.id.linlaypescaeroe7).performClick();
		// The value-7 banner refuses at once with a toast because that hero already exists.
		assertEquals(draw.getString(R.string.ehi_eroe_personalizzato_gia_creato), ShadowToast.getTextOfLatestToast());
		hero = hero(R.id.linlaypescaeroe10);
		Player.press(DialogInterface.BUTTON_POSITIVE);
		pick(hero);
		hero.findViewById(R.id.creaCartaSaveBtn).performClick();
		assertEquals(hero.getString(R.string.no_gemme_vedere_negozio), message());
	}

	/** Taps a hero banner on the draw screen; the hero screen opens with its explanation. */
	private Activity_CreaCartaEroe hero(int banner)
	{
		// Waits up to 5000 ms for the draw screen, since it may still be opening after a reopen or
		// a dialog.
		host.runUntil(Activity_Pesca_Nuove_Carte.class, 5000).findViewById(banner).performClick();
		Activity_CreaCartaEroe hero = host.runUntil(Activity_CreaCartaEroe.class, 3000);
		host.run(1000);
		assertEquals(hero.getString(R.string.carte_pers_spiegazione), message());
		return hero;
	}

	/** "Choose image" from the explanation; the picker hands back a PNG the player has. */
	private void pick(Activity_CreaCartaEroe hero) throws IOException
	{
		Player.press(DialogInterface.BUTTON_POSITIVE);
		Intent picker = shadowOf(hero).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		File png = new File(hero.getFilesDir(), "photo.png");
		// A 400x300 RGB PNG is written to the files directory and returned as a file URI, as the
		// document picker would return one.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		image.setRGB(10, 10, 0xff0000);
		ImageIO.write(image, "png", png);
		shadowOf(hero).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		host.run(500);
		assertTrue(hero.resultView.isImageLoaded());
	}

	private static void touch(CreaCartaEroeView view, int action, float... xy)
	{
		// xy holds x,y pairs, so n pointers take 2n floats; a trailing odd value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			p[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indexes, which the pointer-index bits in the action rely on.
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state, buttons, device, edge flags, source
		// and flags are 0 and precision is 1.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static String message()
	{
		return ((TextView) Player.dialog().findViewById(android.R.id.message)).getText().toString();
	}
}
