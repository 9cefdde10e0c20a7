// Stands in for the app's own REST server at MiddlewareInterface.baseURL (accounts, OTP login, backup and restore).
package com.soltanex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves login, otp-verification, signup, forgot-password, profile, logout, backup, restore and
 * delete-account under /api/ on loopback: form-encoded requests, JSON replies. Accounts and their
 * backups are kept in memory; what the real server would mail (the OTP, a new password) is printed.
 * Start: java stubs/com/soltanex/server/StubServer.java [port], port 8089 by default.
 */
public class StubServer {

	static final String[] BACKUP_KEYS = { "bookmarkdata", "chapterdata", "notesdata", "highlightdata" };

	/** An account as sign-up made it, with the OTP last sent, the last backup and whether it is logged in. */
	public static class Account {
		public String id, name, phone, password, otp, backupdate;
		public boolean loggedIn;
		public Map<String, String> backup;
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int lastId;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stand-in server listening at http://127.0.0.1:" + port + "/api/");
	}

	/** Listens on loopback at this port (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String form = method.equals("GET") ? exchange.getRequestURI().getRawQuery()
				: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String reply = answer(exchange.getRequestURI().getPath().substring("/api/".length()), method, params);
		byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String endpoint, String method, Map<String, String> p) {
		String email = p.getOrDefault("email", "");
		Account account = accounts.get(email);
		if (endpoint.equals("signup")) {
			if (account != null) {
				return reply("0", "This email is already registered");
			}
			account = new Account();
			account.id = String.valueOf(++lastId);
			account.name = p.get("name");
			account.phone = p.get("phone_number");
			account.password = p.get("password");
			account.loggedIn = true;
			accounts.put(email, account);
			return reply("1", "Registered successfully", "id", account.id, "name", account.name);
		}
		if (account == null) {
			return reply("0", "No account with this email");
		}
		switch (endpoint) {
		case "login":
			if ("1".equals(p.get("otp_flag"))) {
				account.otp = String.format("%06d", random.nextInt(1000000));
				System.out.println("OTP for " + email + ": " + account.otp);
				return reply("1", "OTP sent to " + email);
			}
			if (!account.password.equals(p.get("password"))) {
				return reply("0", "Wrong email or password");
			}
			account.loggedIn = true;
			return reply("1", "Logged in", "id", account.id, "name", account.name);
		case "otp-verification":
			if (account.otp == null || !account.otp.equals(p.get("otp"))) {
				return reply("0", "Wrong OTP");
			}
			account.otp = null;
			account.loggedIn = true;
			return reply("1", "Logged in", "id", account.id, "name", account.name);
		case "forgot-password":
			account.password = String.format("%08x", random.nextInt());
			System.out.println("New password for " + email + ": " + account.password);
			return reply("1", "A new password has been sent to " + email);
		case "profile":
			if (method.equals("GET")) {
				return account.loggedIn ? reply("1", "Profile", "name", account.name) : reply("0", "Not logged in");
			}
			if (!account.password.equals(p.get("old_password"))) {
				return reply("0", "The old password is wrong");
			}
			account.password = p.get("password");
			return reply("1", "Password changed");
		case "logout":
			account.loggedIn = false;
			return reply("1", "Logged out");
		case "backup":
			account.backup = new HashMap<>();
			for (String key : BACKUP_KEYS) {
				account.backup.put(key, p.getOrDefault(key, ""));
			}
			account.backupdate = new Date().toString();
			return reply("1", "Backup saved");
		case "restore":
			if (account.backup == null) {
				return reply("0", "No backup found");
			}
			// Each part is a list of {"data": ...}, the form the app's restore reads.
			StringBuilder backups = new StringBuilder();
			for (String key : BACKUP_KEYS) {
				backups.append(backups.length() == 0 ? "{" : ",").append(quote(key))
						.append(":[{\"data\":").append(quote(account.backup.get(key))).append("}]");
			}
			String restored = reply("1", "Backup restored", "backupdate", account.backupdate);
			return restored.substring(0, restored.length() - 1) + ",\"backups\":" + backups + "}}";
		case "delete-account":
			accounts.remove(email);
			return reply("1", "Account deleted");
		}
		return null;
	}

	private static String reply(String status, String info, String... fields) {
		StringBuilder json = new StringBuilder("{\"status\":").append(quote(status)).append(",\"info\":").append(quote(info));
		for (int i = 0; i < fields.length; i += 2) {
			json.append(',').append(quote(fields[i])).append(':').append(quote(fields[i + 1]));
		}
		return json.append('}').toString();
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : String.valueOf(text).toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
