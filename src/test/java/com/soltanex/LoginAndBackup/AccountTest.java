/*
 * Drives the account screens (sign-up, password and OTP login, forgot and change password,
 * profile, backup, restore, logout and account deletion) from the home screen's Profile and
 * Settings entries, against a StubServer started on loopback. The app reaches that server through
 * the static MiddlewareInterface.baseURL, which each test points at the new port. AsyncTasks run
 * on a single background thread, so settle() can wait for them and then deliver their results on
 * the main looper. Each test seeds the server's accounts map and the "login"/"email" preferences,
 * taps through screens, settles, then checks server state, preferences, toasts and whether screens
 * finish.
 */
package com.soltanex.LoginAndBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.MonitoringEditText;
import com.soltanex.activity.SettingsActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The account jobs, from the home screen's Profile entry, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Both the key under which the account sits in server.accounts and the value the app should
	 * store in the "email" preference once logged in.
	 */
	private static final String EMAIL = "ravi@example.com";
	/**
	 * JUnit builds a new instance for each test, so every test gets a fresh server whose accounts
	 * map starts empty, which the refused sign-up test relies on.
	 */
	private final StubServer server = new StubServer();
	/**
	 * A single thread runs tasks in order, so waiting on an empty task submitted after the others
	 * means every AsyncTask queued before it has finished.
	 */
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	private SharedPreferences prefs;

	@Before
	public void startServer() throws Exception {
		// start is given 0 and its returned value is used as the port; the "/api/" suffix is the
		// path the failure tests later strip to make requests fail.
		MiddlewareInterface.baseURL = "http://127.0.0.1:" + server.start(0) + "/api/";
		// Robolectric's paused AsyncTask would otherwise run its background work on its own
		// executor; routing it here lets settle() wait on the same thread.
		ShadowPausedAsyncTask.overrideExecutor(background);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		// Stopping both per test keeps a server socket and an executor thread from outliving the
		// test that made them.
		server.stop();
		background.shutdown();
	}

	/** Runs what is queued on the main thread (a dialog's click among it), waits for the AsyncTasks it
	 * started, then runs what they posted back. */
	private void settle() throws Exception {
		// The first idle runs the tap or dialog click and whatever it posts, which queues the
		// AsyncTask; the wait lets its network call finish; the second idle runs its result on the
		// main thread. A task that the result starts in turn is not waited for.
		ShadowLooper.idleMainLooper();
		background.submit(() -> { }).get();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Gives the account the password "secret1", which the tests type. Returns the same object the
	 * server holds, so tests read the server's later changes, such as a new password or backup,
	 * through it.
	 */
	private StubServer.Account account(boolean loggedIn) {
		StubServer.Account account = new StubServer.Account();
		account.name = "Ravi";
		account.password = "secret1";
		account.loggedIn = loggedIn;
		server.accounts.put(EMAIL, account);
		// A logged-in account is also written to the app's preferences, so screens see a session
		// without going through the login flow.
		if (loggedIn) {
			prefs.edit().putBoolean("login", true).putString("email", EMAIL).commit();
		}
		return account;
	}

	private ViewProfile profile() throws Exception {
		// Settling after the open lets anything the profile queued on start finish before the test
		// taps or reads its views.
		ViewProfile profile = FromHome.open("Profile", ViewProfile.class);
		settle();
		return profile;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * A null next means the tap is not expected to open a screen the test follows; otherwise
	 * FromHome.next asserts the started screen's class and builds it.
	 */
	private static <T extends Activity> T tap(Activity screen, int id, Class<T> next) {
		screen.findViewById(id).performClick();
		return next == null ? null : FromHome.next(screen, next);
	}

	/** Logs in with the password on the login screen and comes back to the screen that opened it. */
	private void logIn(Activity profile, LoginOTPActivity login, String password) throws Exception {
		type(login, R.id.EmailEdtTv, EMAIL);
		type(login, R.id.passwordEdtTv, password);
		// Passing null skips following a screen: on success the login screen finishes rather than
		// starting one.
		tap(login, R.id.loginBtn, null);
		settle();
		// Robolectric does not resume the opener when the login screen finishes, so the test
		// resumes it by hand; the deferred backup or restore and the Logout label that later
		// asserts check depend on this resume.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
		// Waits for any AsyncTask the resume started, such as the deferred backup.
		settle();
	}

	private SQLiteDatabase userData() throws Exception {
		// Opens the app's own database, so the tests can empty tables and count rows that backup
		// and restore work on.
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	private static int rows(SQLiteDatabase db, String table) {
		return (int) android.database.DatabaseUtils.queryNumEntries(db, table);
	}

	@Test
	public void signUpKeepsTheAccountAndLogsIn() throws Exception {
		// With nobody logged in, the profile's sign-out link reads Login and opens the login
		// screen.
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		SignupActivity signup = tap(login, R.id.signUpBtn, SignupActivity.class);
		type(signup, R.id.NameEdtTv, "Ravi");
		type(signup, R.id.EmailEdtTv, EMAIL);
		type(signup, R.id.PhoneEdtTv, "9876543210");
		type(signup, R.id.passwordEdtTv, "secret1");
		type(signup, R.id.cnfrmpasswordEdtTv, "secret1");
		tap(signup, R.id.registerBtn, null);
		settle();
		StubServer.Account account = server.accounts.get(EMAIL);
		// Joins three fields so one assertion checks name, phone and password together.
		assertEquals("Ravi 9876543210 secret1", account.name + " " + account.phone + " " + account.password);
		assertTrue(prefs.getBoolean("login", false));
		assertEquals(EMAIL, prefs.getString("email", ""));
		assertTrue(signup.isFinishing());
	}

	@Test
	public void logInWithThePassword() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		type(login, R.id.EmailEdtTv, EMAIL);
		type(login, R.id.passwordEdtTv, "secret1");
		tap(login, R.id.loginBtn, null);
		settle();
		assertTrue(prefs.getBoolean("login", false));
		assertEquals(EMAIL, prefs.getString("email", ""));
		// Proves both that the login succeeded and that the success toast was the last one shown.
		assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
	}

	@Test
	public void logInWithAPastedOTP() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		type(login, R.id.EmailEdtTv, EMAIL);
		tap(login, R.id.loginOTPBtn, null);
		settle();
		// Asking for an OTP swaps the login form for the OTP page on the same screen.
		assertEquals(View.VISIBLE, login.findViewById(R.id.inflateotpage).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.loginlayout).getVisibility());
		String otp = server.accounts.get(EMAIL).otp;
		((ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("otp", otp));
		MonitoringEditText box1 = login.findViewById(R.id.otpEditBox1);
		// Pasting the whole code into the first box spreads it over the six boxes: for an OTP of
		// "123456" the sixth box holds "6", which is substring(5).
		box1.onTextContextMenuItem(android.R.id.paste);
		assertEquals(otp.substring(5), ((EditText) login.findViewById(R.id.otpEditBox6)).getText().toString());
		tap(login, R.id.submitLayout, null);
		settle();
		assertTrue(prefs.getBoolean("login", false));
		assertEquals(EMAIL, prefs.getString("email", ""));
		// A successful OTP login leaves the server with no stored OTP for the account.
		assertNull(server.accounts.get(EMAIL).otp);
	}

	@Test
	public void forgotPasswordSetsANewOne() throws Exception {
		StubServer.Account account = account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		ForgotPassword forgot = tap(login, R.id.forgotPasswordBtn, ForgotPassword.class);
		type(forgot, R.id.emailEdtTv, EMAIL);
		tap(forgot, R.id.submitBtn, null);
		settle();
		// The new password is unknown to the test, so it can only check that the seeded one was
		// replaced.
		assertNotEquals("secret1", account.password);
		assertEquals("A new password has been sent to " + EMAIL, ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void changePassword() throws Exception {
		StubServer.Account account = account(true);
		// With a session seeded, the change-password link opens its own screen directly.
		Changepassword change = tap(profile(), R.id.link_changepassword, Changepassword.class);
		type(change, R.id.oldpasswordEdtTv, "secret1");
		type(change, R.id.passwordEdtTv, "secret2");
		type(change, R.id.cnfrmpasswordEdtTv, "secret2");
		tap(change, R.id.submitBtn, null);
		settle();
		assertEquals("secret2", account.password);
		assertTrue(change.isFinishing());
	}

	@Test
	public void profileShowsWhoIsLoggedIn() throws Exception {
		account(true);
		ViewProfile profile = profile();
		Button user = profile.findViewById(R.id.usernameBtn);
		assertEquals(View.VISIBLE, user.getVisibility());
		assertEquals("Logged in as : Ravi", user.getText().toString());
		assertEquals("Logout", ((Button) profile.findViewById(R.id.link_signout)).getText().toString());
	}

	@Test
	public void backUpThenRestoreIntoAnEmptiedDatabase() throws Exception {
		StubServer.Account account = account(true);
		ViewProfile profile = profile();
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Seeds one row in each of the four tables the backup reads: bookmarks, chapter bookmarks,
		// notes and highlights.
		helper.setBookMark(43, 1, 2, 0);
		helper.setChapter("19", "1");
		helper.setResoreNotes("01 January 2026 ", "Pray daily");
		helper.setHighlight("1", "1", "2", "2", "#ffff00");
		tap(profile, R.id.link_backupdata, null);
		settle();
		// Bookmark fields are joined with ':' and only the first three arguments appear:
		// setBookMark(43, 1, 2, 0) becomes "43:1:2", while the other tables use '~'.
		assertEquals("43:1:2", account.backup.get("bookmarkdata"));
		assertEquals("19~1", account.backup.get("chapterdata"));
		assertEquals("01 January 2026 ~Pray daily", account.backup.get("notesdata"));
		assertEquals("1~1~2~2~#ffff00", account.backup.get("highlightdata"));

		SQLiteDatabase db = userData();
		String[] tables = { "bookmark", "chapterBookmark", "notes", "highlight" };
		for (String table : tables) {
			db.delete(table, null, null);
		}
		// Restoring after the tables were emptied must bring back exactly the one row each had, so
		// duplicates or missing rows both fail.
		tap(profile, R.id.link_restoredata, null);
		settle();
		for (String table : tables) {
			assertEquals(table, 1, rows(db, table));
		}
	}

	@Test
	public void backupAskedForBeforeLoginRunsAfterIt() throws Exception {
		StubServer.Account account = account(false);
		ViewProfile profile = profile();
		new DataBaseHelper(RuntimeEnvironment.getApplication()).setChapter("40", "2");
		// Tapping backup while logged out opens login instead; the backup only runs once the
		// resumed profile sees the new session.
		logIn(profile, tap(profile, R.id.link_backupdata, LoginOTPActivity.class), "secret1");
		assertEquals("40~2", account.backup.get("chapterdata"));
		assertEquals("Logout", ((Button) profile.findViewById(R.id.link_signout)).getText().toString());
	}

	@Test
	public void restoreAskedForBeforeLoginRunsAfterIt() throws Exception {
		StubServer.Account account = account(false);
		account.backup = new java.util.HashMap<>();
		// '^' separates records, so "40~2^43~3" holds two chapter bookmarks and the restore must
		// write two rows.
		account.backup.put("chapterdata", "40~2^43~3");
		ViewProfile profile = profile();
		logIn(profile, tap(profile, R.id.link_restoredata, LoginOTPActivity.class), "secret1");
		assertEquals(2, rows(userData(), "chapterBookmark"));
	}

	@Test
	public void settingsBackUpAskedForBeforeLoginRunsAfterItThenRestores() throws Exception {
		StubServer.Account account = account(false);
		SettingsActivity settings = FromHome.open("Settings", SettingsActivity.class);
		new DataBaseHelper(RuntimeEnvironment.getApplication()).setChapter("40", "2");
		// Settings defers its backup through login the same way; the restore that follows runs at
		// once because the session now exists.
		logIn(settings, tap(settings, R.id.backup_btn, LoginOTPActivity.class), "secret1");
		assertEquals("40~2", account.backup.get("chapterdata"));

		SQLiteDatabase db = userData();
		db.delete("chapterBookmark", null, null);
		tap(settings, R.id.restore_btn, null);
		settle();
		assertEquals(1, rows(db, "chapterBookmark"));
	}

	@Test
	public void logOutAfterLoggingInFromTheProfile() throws Exception {
		account(false);
		ViewProfile profile = profile();
		logIn(profile, tap(profile, R.id.link_signout, LoginOTPActivity.class), "secret1");
		// After logging in, the same button reads Logout, so a second tap logs out and closes the
		// profile.
		tap(profile, R.id.link_signout, null);
		settle();
		assertFalse(prefs.getBoolean("login", true));
		assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
		assertTrue(profile.isFinishing());
		// Reopening the profile from home shows no user, proving the logout reached the
		// preferences the screen reads on start.
		assertEquals(View.GONE, profile().findViewById(R.id.usernameBtn).getVisibility());
	}

	@Test
	public void deleteTheAccount() throws Exception {
		account(true);
		ViewProfile profile = profile();
		// Deleting asks first; only the dialog's positive button sends the request.
		tap(profile, R.id.deleted_account, null);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertNull(server.accounts.get(EMAIL));
		assertFalse(prefs.getBoolean("login", true));
		assertTrue(profile.isFinishing());
	}

	// Rules the jobs rest on.

	@Test
	public void signUpRefusesABadEmailAShortPhoneAndUnequalPasswords() throws Exception {
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		SignupActivity signup = tap(login, R.id.signUpBtn, SignupActivity.class);
		type(signup, R.id.NameEdtTv, "Ravi");
		// "ravi@" has no domain, the phone has five digits and the two passwords differ, so three
		// errors must show while the valid name shows none.
		type(signup, R.id.EmailEdtTv, "ravi@");
		type(signup, R.id.PhoneEdtTv, "98765");
		type(signup, R.id.passwordEdtTv, "secret1");
		type(signup, R.id.cnfrmpasswordEdtTv, "secret2");
		tap(signup, R.id.registerBtn, null);
		settle();
		for (int id : new int[] { R.id.emailErrorTxt, R.id.phoneErrorTxt, R.id.cnfrmpasswordErrorTxt }) {
			assertEquals(View.VISIBLE, signup.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, signup.findViewById(R.id.nameErrorTxt).getVisibility());
		// No request may reach the server when the form has errors.
		assertTrue(server.accounts.isEmpty());
		assertFalse(signup.isFinishing());
	}

	@Test
	public void aWrongPasswordDoesNotLogIn() throws Exception {
		account(false);
		ViewProfile profile = profile();
		LoginOTPActivity login = tap(profile, R.id.link_signout, LoginOTPActivity.class);
		// The logIn helper is reused with a wrong password; the profile label still reads Login
		// afterwards.
		logIn(profile, login, "wrong");
		assertFalse(prefs.getBoolean("login", false));
		assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("Login", ((Button) profile.findViewById(R.id.link_signout)).getText().toString());
	}

	@Test
	public void aWrongOTPDoesNotLogIn() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		type(login, R.id.EmailEdtTv, EMAIL);
		tap(login, R.id.loginOTPBtn, null);
		settle();
		// Adds one modulo 1000000 so the result always differs from the real OTP and keeps six
		// digits: "999999" becomes "0".
		String wrong = String.valueOf((Integer.parseInt(server.accounts.get(EMAIL).otp) + 1) % 1000000);
		// Left-pads to six digits: 124 becomes "000124", and 0 becomes "000000".
		wrong = "000000".substring(wrong.length()) + wrong;
		int[] boxes = { R.id.otpEditBox1, R.id.otpEditBox2, R.id.otpEditBox3, R.id.otpEditBox4, R.id.otpEditBox5, R.id.otpEditBox6 };
		for (int i = 0; i < 6; i++) {
			// One digit per box, as typed by hand rather than pasted.
			type(login, boxes[i], wrong.substring(i, i + 1));
		}
		tap(login, R.id.submitLayout, null);
		settle();
		assertFalse(prefs.getBoolean("login", false));
		assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aWrongOldPasswordChangesNothing() throws Exception {
		StubServer.Account account = account(true);
		Changepassword change = tap(profile(), R.id.link_changepassword, Changepassword.class);
		type(change, R.id.oldpasswordEdtTv, "wrong");
		type(change, R.id.passwordEdtTv, "secret2");
		type(change, R.id.cnfrmpasswordEdtTv, "secret2");
		tap(change, R.id.submitBtn, null);
		settle();
		// A rejected old password leaves the stored password unchanged.
		assertEquals("secret1", account.password);
		assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
	}

	// Form values with '&', '=', '+' and '%' reach the server as typed.

	private static final String SYMBOLS = "p&ss=w+rd%1";

	@Test
	public void signUpSendsWhatWasTypedOnce() throws Exception {
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		SignupActivity signup = tap(login, R.id.signUpBtn, SignupActivity.class);
		type(signup, R.id.NameEdtTv, "Ravi & Asha");
		type(signup, R.id.EmailEdtTv, EMAIL);
		type(signup, R.id.PhoneEdtTv, "9876543210");
		type(signup, R.id.passwordEdtTv, SYMBOLS);
		type(signup, R.id.cnfrmpasswordEdtTv, SYMBOLS);
		tap(signup, R.id.registerBtn, null);
		// The register button is disabled straight after the tap and before any response, so a
		// second tap cannot send the sign-up again.
		assertFalse(signup.findViewById(R.id.registerBtn).isEnabled());
		settle();
		StubServer.Account account = server.accounts.get(EMAIL);
		assertEquals("Ravi & Asha " + SYMBOLS, account.name + " " + account.password);
	}

	@Test
	public void logInWithSymbolsInThePassword() throws Exception {
		// Sets the seeded account's password to the symbol string through the reference account
		// returns.
		account(false).password = SYMBOLS;
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		type(login, R.id.EmailEdtTv, EMAIL);
		type(login, R.id.passwordEdtTv, SYMBOLS);
		tap(login, R.id.loginBtn, null);
		settle();
		assertTrue(prefs.getBoolean("login", false));
	}

	@Test
	public void changePasswordToOneWithSymbols() throws Exception {
		StubServer.Account account = account(true);
		Changepassword change = tap(profile(), R.id.link_changepassword, Changepassword.class);
		type(change, R.id.oldpasswordEdtTv, "secret1");
		type(change, R.id.passwordEdtTv, SYMBOLS);
		type(change, R.id.cnfrmpasswordEdtTv, SYMBOLS);
		tap(change, R.id.submitBtn, null);
		settle();
		assertEquals(SYMBOLS, account.password);
	}

	@Test
	public void forgotPasswordForAnAddressWithAPlus() throws Exception {
		StubServer.Account account = account(false);
		// Moves the account under an address with '+', which an unescaped form body would turn
		// into a space, so the lookup on the server would miss.
		server.accounts.put("ravi+bible@example.com", server.accounts.remove(EMAIL));
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		ForgotPassword forgot = tap(login, R.id.forgotPasswordBtn, ForgotPassword.class);
		type(forgot, R.id.emailEdtTv, "ravi+bible@example.com");
		tap(forgot, R.id.submitBtn, null);
		settle();
		assertNotEquals("secret1", account.password);
	}

	// A request the server does not answer with 200 is reported and ends the wait.

	@Test
	public void aFailedLogInOrOTPRequestSaysSo() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		// Dropping "/api/" sends the requests to paths the server does not answer with 200.
		MiddlewareInterface.baseURL = MiddlewareInterface.baseURL.replace("/api/", "/");
		type(login, R.id.EmailEdtTv, EMAIL);
		type(login, R.id.passwordEdtTv, "secret1");
		tap(login, R.id.loginBtn, null);
		settle();
		// On failure the progress bar is hidden again and the screen stays open, so the user can
		// retry.
		assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
		assertEquals("Request failed, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The OTP request is then sent to the same failing server and must also hide the progress
		// bar.
		tap(login, R.id.loginOTPBtn, null);
		settle();
		assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void aFailedForgotPasswordSaysSo() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		ForgotPassword forgot = tap(login, R.id.forgotPasswordBtn, ForgotPassword.class);
		// The URL is broken only after the forgot-password screen opens, so just its submit
		// request fails.
		MiddlewareInterface.baseURL = MiddlewareInterface.baseURL.replace("/api/", "/");
		type(forgot, R.id.emailEdtTv, EMAIL);
		tap(forgot, R.id.submitBtn, null);
		settle();
		assertEquals("Request failed, please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheOTPBoxesLeavesTheLoginScreen() throws Exception {
		account(false);
		LoginOTPActivity login = tap(profile(), R.id.link_signout, LoginOTPActivity.class);
		type(login, R.id.EmailEdtTv, EMAIL);
		tap(login, R.id.loginOTPBtn, null);
		settle();
		// Focuses the first OTP box so the Back key events reach it before the activity; pressing
		// Back there must finish the whole login screen.
		login.findViewById(R.id.otpEditBox1).requestFocus();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}
}
