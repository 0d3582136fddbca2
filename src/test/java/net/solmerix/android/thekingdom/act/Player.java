package net.solmerix.android.thekingdom.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.robolectric.shadows.ShadowDialog;

/** Steps the ring, chest, draw, hero and leaderboard tests share: the account name, reopening the game, taps. */
final class Player
{
	private Player()
	{
	}

	static String username(Activity a)
	{
		return (String) AppPreferences.getInstance(a).get(a.getString(R.string.shared_username), "");
	}

	/** The player goes back to home and quits (back, OK). */
	static void quit(Host host)
	{
		while (!(host.top() instanceof MainActivity))
			Host.back(host.run(300));
		Host.back(host.top());
		press(DialogInterface.BUTTON_POSITIVE);
		host.run(300);
	}

	/** A new process holds no session cookie, and its gold comes again from what the app saved and the login. */
	static void newProcess()
	{
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		OpzioniGlobali.oroattuale = 0;
	}

	/** The player quits from home and starts the game again: the login reads what the server holds now. */
	static Host reopen(Host host)
	{
		quit(host);
		newProcess();
		Host again = new Host();
		again.reachHome();
		return again;
	}

	/** A field of the player's account as the server stand-in holds it (read, or changed in place for arrays). */
	static Object server(String user, String field)
	{
		try
		{
			Method find = GameServerStub.class.getDeclaredMethod("find", String.class);
			find.setAccessible(true);
			Object account = find.invoke(Host.server(), user);
			Field f = account.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(account);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static AlertDialog dialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(int button)
	{
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row's view, scrolled into sight. */
	static View row(Host host, RecyclerView list, int position)
	{
		list.scrollToPosition(position);
		host.run(100);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
