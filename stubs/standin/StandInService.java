/*
 * Stand-in for the IslamBox media service, which cannot be reached from here. One small HTTP
 * server on the JDK's com.sun.net.httpserver: it serves the catalogue of catalogue.xml beside
 * this file, with placeholder images and clips, and keeps in memory, while it runs, what the app
 * sends it. Every answer is computed from the request and that store, in the XML the app's
 * parsers read. main() starts it on 127.0.0.1:18080; tests call start().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInService implements HttpHandler {

	public static final int PORT = 18080;
	static final String DIR = "stubs/standin/";
	static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

	private static StandInService running;

	private final HttpServer server;
	private final String base;
	private final Element catalogue;

	// The store, kept while the service runs: users by email, the account each device is linked
	// to, ratings by product and user, reviews by product (name, text, date).
	final Map<String, User> users = new ConcurrentHashMap<String, User>();
	final Map<String, String> links = new ConcurrentHashMap<String, String>();
	/**
	 * The emails of the subscribed users: the purchase check. No request fills it.
	 */
	public final Set<String> subscribers = ConcurrentHashMap.newKeySet();
	/**
	 * The emails of the accounts the service has deactivated. No request fills it.
	 */
	public final Set<String> inactive = ConcurrentHashMap.newKeySet();
	final Map<String, Map<String, Double>> ratings = new HashMap<String, Map<String, Double>>();
	final Map<String, List<String[]>> reviews = new HashMap<String, List<String[]>>();
	/**
	 * Each user's favourites, product id to package id, in the order added.
	 */
	final Map<String, Map<String, String>> favorites = new HashMap<String, Map<String, String>>();
	static final int FAVORITES_LIMIT = 5;

	private StandInService(int port) throws Exception {
		catalogue = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(DIR + "catalogue.xml")).getDocumentElement();
		base = "http://127.0.0.1:" + port;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Starts the service once in this process and returns it.
	 */
	public static synchronized StandInService start() throws Exception {
		if (running == null) {
			running = new StandInService(PORT);
		}
		return running;
	}

	/**
	 * Stops the service, so that tests see the app without it; start() starts it again.
	 */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in service listening on " + running.base);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/")) {
				send(exchange, 200, "image/png", Files.readAllBytes(new File(DIR + "placeholder.png").toPath()));
				return;
			}
			if (path.startsWith("/streams/")) {
				send(exchange, 200, "video/mp4", Files.readAllBytes(new File("src/main/res/raw/youtube.mp4").toPath()));
				return;
			}
			String reply = "POST".equals(exchange.getRequestMethod()) ? post(path, exchange.getRequestBody())
					: answer(path.substring(path.lastIndexOf('/') + 1), exchange.getRequestURI().getRawQuery());
			if (reply == null) {
				send(exchange, 404, "text/plain", ("no such call: " + path).getBytes("UTF-8"));
			} else {
				send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private String answer(String call, String rawQuery) throws Exception {
		Map<String, String> q = query(rawQuery);
		switch (call) {
		case "GetPackages":
			return getPackages();
		case "GetChannels":
			return getChannels(q.get("packageID"));
		case "GetComingSoonItems":
			return getComingSoonItems();
		case "GetPlayerBanners":
			return getPlayerBanners();
		case "GetCategories":
			return getCategories(q.get("packageID"));
		case "GetVODs":
			return getVods(q.get("categoryID"));
		case "GetVODEpisodes":
			return getVodEpisodes(q.get("programID"));
		case "RegisterUser":
			return registerUser(decode(q.get("email")), decode(q.get("password")), decode(q.get("firstName")),
					decode(q.get("lastName")));
		case "ValidateBoxee":
			return validateBoxee(q.get("deviceID"), decode(q.get("email")), decode(q.get("password")), q.get("packageId"), url(rawQuery));
		case "UnLinkUserPlayer":
			return unlink(q.get("deviceID"));
		case "LinkPlayerWithSubscription":
			return linkPlayer(q.get("deviceID"), decode(q.get("email")), decode(q.get("password")), q.get("subscriptionId"));
		case "AddReview":
			return addReview(param(q));
		case "RateProduct":
			return rateProduct(param(q));
		case "AddToFavorite":
			return addToFavorite(param(q));
		case "RemoveFavorite":
			// Removing what is not a favourite succeeds too: it is not one afterwards.
			favorites(param(q).get("email")).remove(param(q).get("productid"));
			return status(true);
		case "ClearFavorites":
			favorites(param(q).get("email")).clear();
			return status(true);
		case "GetHelp":
			return "<R>" + leaf("Url", children(catalogue, "help").get(0).getAttribute("url")) + "</R>";
		case "GetFavorite":
			return getFavorite(param(q).get("email"));
		case "GetProductRating":
			return getProductRating(param(q).get("productID"));
		case "GetReviews":
			return getReviews(param(q).get("productID"));
		case "ValidateUser":
			return validateUser(decode(q.get("deviceID")), decode(q.get("email")), decode(q.get("password")));
		case "CheckSubscription":
			return checkSubscription(decode(q.get("deviceID")));
		default:
			return null;
		}
	}

	private String getPackages() {
		StringBuilder xml = new StringBuilder("<GetPackagesResponse>");
		for (Element p : children(catalogue, "package")) {
			xml.append("<Package PackageID=\"").append(esc(p.getAttribute("id")))
					.append("\" Title=\"").append(esc(p.getAttribute("title")))
					.append("\" Description=\"").append(esc(p.getAttribute("description")))
					.append("\" IsFree=\"").append(p.getAttribute("free").equals("true") ? "True" : "False")
					.append("\" ContainsChannel=\"").append(children(p, "channel").isEmpty() ? "False" : "True")
					.append("\" ContainsVOD=\"").append(children(p, "category").isEmpty() ? "False" : "True")
					.append("\" Image=\"").append(image(p)).append("\"/>");
		}
		return xml.append("</GetPackagesResponse>").toString();
	}

	private String getChannels(String packageId) {
		StringBuilder xml = new StringBuilder("<GetChannelsResponse>");
		for (Element c : children(find("package", packageId), "channel")) {
			xml.append(channel(c));
		}
		return xml.append("</GetChannelsResponse>").toString();
	}

	private String channel(Element c) {
		return "<Channel>" + leaf("ContentID", c.getAttribute("id")) + leaf("Title", c.getAttribute("title"))
				+ leaf("Description", c.getAttribute("description")) + leaf("SDImage", image(c))
				+ leaf("DetailImage", image(c)) + leaf("StreamUrl", stream(c)) + "</Channel>";
	}

	/**
	 * The items to come, a Category for each kind: channels, then videos.
	 */
	private String getComingSoonItems() {
		StringBuilder xml = new StringBuilder("<GetComingSoonItemsResponse>");
		for (String code : new String[] { "TVChannels", "VOD" }) {
			xml.append("<Category Code=\"").append(code).append("\">");
			for (Element item : descendants(catalogue, "comingSoon")) {
				if (code.equals(item.getAttribute("code"))) {
					xml.append(subCategory(item));
				}
			}
			xml.append("</Category>");
		}
		return xml.append("</GetComingSoonItemsResponse>").toString();
	}

	private String subCategory(Element item) {
		return "<SubCategory CategoryID=\"" + esc(item.getAttribute("id")) + "\" Title=\""
				+ esc(item.getAttribute("title")) + "\" Description=\"" + esc(item.getAttribute("description"))
				+ "\" SDImage=\"" + image(item) + "\" DetailImage=\"" + image(item) + "\" Active=\"True\"/>";
	}

	/**
	 * A package's categories: its video categories, then its channels.
	 */
	private String getCategories(String packageId) {
		StringBuilder xml = new StringBuilder("<GetCategoriesResponse><Category Code=\"VOD\">");
		for (Element c : children(find("package", packageId), "category")) {
			xml.append(subCategory(c));
		}
		xml.append("</Category><Category Code=\"TVChannels\">");
		for (Element c : children(find("package", packageId), "channel")) {
			xml.append(subCategory(c));
		}
		return xml.append("</Category></GetCategoriesResponse>").toString();
	}

	private String getVods(String categoryId) {
		StringBuilder xml = new StringBuilder("<GetVODsResponse>");
		for (Element p : children(find("category", categoryId), "program")) {
			xml.append("<VOD>").append(leaf("ContentID", p.getAttribute("id"))).append(leaf("Title", p.getAttribute("title")))
					.append(leaf("Description", p.getAttribute("description"))).append(leaf("SDImage", image(p)))
					.append(leaf("StreamUrl", stream(children(p, "episode").get(0)))).append("</VOD>");
		}
		return xml.append("</GetVODsResponse>").toString();
	}

	private String getVodEpisodes(String programId) {
		StringBuilder xml = new StringBuilder("<GetVODEpisodesResponse>");
		for (Element e : children(find("program", programId), "episode")) {
			xml.append("<VODEpisode>").append(leaf("ContentId", e.getAttribute("id"))).append(leaf("Title", e.getAttribute("title")))
					.append(leaf("Description", e.getAttribute("description"))).append(leaf("SDImage", image(e)))
					.append(leaf("ContentType", "VOD")).append(leaf("EpisodeNumber", e.getAttribute("number")))
					.append(leaf("OnAirDate", e.getAttribute("date"))).append(leaf("StreamUrl", stream(e)))
					.append("</VODEpisode>");
		}
		return xml.append("</GetVODEpisodesResponse>").toString();
	}

	private String getProductRating(String productId) {
		double sum = 0;
		Map<String, Double> byUser = ratings.get(productId);
		if (byUser != null) {
			for (double rating : byUser.values()) {
				sum += rating;
			}
		}
		double average = byUser == null ? 0 : sum / byUser.size();
		return "<R><GetProductRating>" + leaf("ProductAverageRating", String.valueOf(average)) + "</GetProductRating></R>";
	}

	private String getReviews(String productId) {
		StringBuilder xml = new StringBuilder("<GetReviewsResponse>");
		List<String[]> list = reviews.get(productId);
		if (list != null) {
			for (String[] review : list) {
				xml.append("<Reviews>").append(leaf("FullName", review[0])).append(leaf("Review", review[1]))
						.append(leaf("ReviewDate", review[2])).append("</Reviews>");
			}
		}
		return xml.append("</GetReviewsResponse>").toString();
	}

	static class User {
		final String password;
		final String fullName;
		final String userId;

		User(String password, String fullName, String userId) {
			this.password = password;
			this.fullName = fullName;
			this.userId = userId;
		}
	}

	/**
	 * Registers a user; the message of a refusal, or null.
	 */
	synchronized String register(String email, String password, String firstName, String lastName) {
		if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
			return "Email and password are required";
		}
		if (users.containsKey(email)) {
			return "Email already registered";
		}
		users.put(email, new User(password, firstName + " " + lastName, String.valueOf(users.size() + 1)));
		return null;
	}

	private String registerUser(String email, String password, String firstName, String lastName) {
		String refusal = register(email, password, firstName, lastName);
		return refusal == null ? "<RegisterUserResponse><Result>Registered</Result><HasError>False</HasError></RegisterUserResponse>"
				: "<RegisterUserResponse><HasError>True</HasError>" + error("2", refusal, null) + "</RegisterUserResponse>";
	}

	/**
	 * Checks the user, links the device to the account, and decides entitlement: a free package,
	 * or a subscribed user. Package 0 is a login without playback.
	 */
	synchronized String validate(String device, String email, String password, String packageId, String url) {
		User user = users.get(String.valueOf(email));
		if (user == null || !user.password.equals(password)) {
			return fault("12", "Invalid email or password", null);
		}
		if (inactive.contains(email)) {
			return fault("21", "Your account is not active", null);
		}
		String linked = links.get(device);
		if (linked != null && !linked.equals(email)) {
			return fault("14", "This device is linked to another account", null);
		}
		if (linked == null && links.containsValue(email)) {
			return fault("18", "Your account is linked to another player. Do you want to link this one instead?", user.userId);
		}
		links.put(device, email);
		Element pack = find("package", packageId);
		boolean free = "0".equals(packageId) || pack != null && "true".equals(pack.getAttribute("free"));
		if (!free && !subscribers.contains(email)) {
			return fault("19", "You are not subscribed to this package", null);
		}
		return "<HasError>False</HasError>" + leaf("StreamUrl", url);
	}

	private String validateBoxee(String device, String email, String password, String packageId, String url) {
		return "<ValidateBoxeeResponse>" + validate(device, email, password, packageId, url) + "</ValidateBoxeeResponse>";
	}

	synchronized String unlinkDevice(String device) {
		return links.remove(device) != null ? "<HasError>False</HasError>" : fault("3", "This player is not linked", null);
	}

	private String unlink(String device) {
		return "<UnLinkUserPlayerResponse>" + unlinkDevice(device) + "</UnLinkUserPlayerResponse>";
	}

	/**
	 * Links the device to the account in place of the account's other player.
	 */
	synchronized String link(String device, String email, String password, String subscriptionId) {
		User user = users.get(String.valueOf(email));
		if (user == null || !user.password.equals(password)) {
			return fault("12", "Invalid email or password", null);
		}
		if (!user.userId.equals(subscriptionId)) {
			return fault("9", "No such subscription on this account", null);
		}
		links.values().remove(email);
		links.put(device, email);
		return "<HasError>False</HasError>";
	}

	private String linkPlayer(String device, String email, String password, String subscriptionId) {
		return "<LinkPlayerWithSubscriptionResponse>" + link(device, email, password, subscriptionId)
				+ "</LinkPlayerWithSubscriptionResponse>";
	}

	static String error(String code, String message, String subId) {
		return "<Error>" + leaf("Code", code) + leaf("Message", message) + (subId == null ? "" : leaf("SubId", subId)) + "</Error>";
	}

	static String fault(String code, String message, String subId) {
		return "<HasError>True</HasError>" + error(code, message, subId);
	}

	/**
	 * Adds a user's review of a product, once.
	 */
	private String addReview(Map<String, String> p) {
		User user = users.get(String.valueOf(p.get("email")));
		String name = user == null ? p.get("email") : user.fullName;
		List<String[]> list = reviews.computeIfAbsent(p.get("productID"), k -> new ArrayList<String[]>());
		boolean added = true;
		for (String[] review : list) {
			added &= !review[0].equals(name);
		}
		if (added) {
			list.add(new String[] { name, p.get("review"), new SimpleDateFormat("MM/dd/yyyy").format(new Date()) });
		}
		return "<R><AddReview>" + leaf("Status", String.valueOf(added)) + "</AddReview></R>";
	}

	private String rateProduct(Map<String, String> p) {
		ratings.computeIfAbsent(p.get("productID"), k -> new HashMap<String, Double>())
				.put(p.get("email"), Double.valueOf(p.get("rating")));
		return getProductRating(p.get("productID"));
	}

	private Map<String, String> favorites(String email) {
		return favorites.computeIfAbsent(String.valueOf(email), k -> new LinkedHashMap<String, String>());
	}

	/**
	 * Adds a favourite, up to the limit of favourites a user may keep.
	 */
	private String addToFavorite(Map<String, String> p) {
		Map<String, String> mine = favorites(p.get("email"));
		if (mine.size() >= FAVORITES_LIMIT && !mine.containsKey(p.get("productid"))) {
			return status(false);
		}
		mine.put(p.get("productid"), p.get("packageid"));
		return status(true);
	}

	private static String status(boolean ok) {
		return "<R>" + leaf("Status", ok ? "True" : "False") + "</R>";
	}

	/**
	 * The user's favourite channels and programs, in the order added.
	 */
	private String getFavorite(String email) {
		StringBuilder channels = new StringBuilder("<GetFavoriteResponse>");
		StringBuilder vods = channels;
		for (Map.Entry<String, String> favorite : favorites(email).entrySet()) {
			Element channel = find("channel", favorite.getKey());
			Element program = find("program", favorite.getKey());
			if (channel != null) {
				channels.append(channel(channel).replace("</Channel>", leaf("PackageID", favorite.getValue()) + "</Channel>"));
			} else if (program != null) {
				vods.append("<VOD>").append(leaf("ContentID", program.getAttribute("id")))
						.append(leaf("PackageID", favorite.getValue())).append(leaf("Title", program.getAttribute("title")))
						.append(leaf("Description", program.getAttribute("description"))).append(leaf("SDImage", image(program)))
						.append(leaf("DetailImage", image(program)))
						.append(leaf("StreamUrl", stream(children(program, "episode").get(0)))).append("</VOD>");
			}
		}
		return channels.append("</GetFavoriteResponse>").toString();
	}

	private String getPlayerBanners() {
		StringBuilder xml = new StringBuilder("<GetPlayerBannersResponse>");
		for (Element b : children(catalogue, "banner")) {
			xml.append("<Banner>").append(leaf("ImagePath", image(b))).append(leaf("NavigateUrl", b.getAttribute("url")))
					.append("</Banner>");
		}
		return xml.append("</GetPlayerBannersResponse>").toString();
	}

	/**
	 * The SOAP posts, by path; null for another path.
	 */
	private String post(String path, InputStream body) throws Exception {
		switch (path) {
		case "/MediaService.asmx":
			return mediaService(body);
		case "/msilocator/AppService.asmx":
			return tellAFriend(body);
		default:
			return null;
		}
	}

	/**
	 * The operation element of a SOAP post's body; its fields, the elements in it, go to f.
	 */
	private static Element operation(InputStream body, Map<String, String> f) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(body).getDocumentElement();
		Element operation = null;
		for (org.w3c.dom.Node n = envelope.getElementsByTagNameNS(SOAP, "Body").item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				operation = (Element) n;
			}
		}
		for (org.w3c.dom.Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				f.put(n.getLocalName(), n.getTextContent());
			}
		}
		return operation;
	}

	/**
	 * The newest version's SOAP calls (MessageService): the operation is the element in
	 * soap:Body, its fields the elements in that. The reply is the bare OpResponse element.
	 */
	private String mediaService(InputStream body) throws Exception {
		Map<String, String> f = new HashMap<String, String>();
		Element operation = operation(body, f);
		switch (operation.getLocalName()) {
		case "RegisterUser":
			return registerUser(f.get("email"), f.get("password"), f.get("firstName"), f.get("lastName"));
		case "ValidateBoxee":
			return validateBoxee(f.get("deviceID"), f.get("email"), f.get("password"), f.get("packageId"), f.get("url"));
		case "UnLinkUserPlayer":
			return unlink(f.get("deviceID"));
		case "LinkPlayerWithSubscription":
			return linkPlayer(f.get("deviceID"), f.get("email"), f.get("password"), f.get("subscriptionId"));
		default:
			return null;
		}
	}

	/**
	 * TellAFriend (ksoap2, SOAP 1.1): takes a friend's well-formed email address.
	 */
	private String tellAFriend(InputStream body) throws Exception {
		Map<String, String> f = new HashMap<String, String>();
		operation(body, f);
		boolean sent = String.valueOf(f.get("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		return "<soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><TellAFriendResponse xmlns=\"http://service.example/\">"
				+ "<TellAFriendResult>" + leaf("IsSuccessful", String.valueOf(sent))
				+ (sent ? "" : "<Error>" + leaf("ErrorNo", "1") + leaf("ErrorMessage", "Invalid email address") + "</Error>")
				+ "</TellAFriendResult></TellAFriendResponse></soap:Body></soap:Envelope>";
	}

	/**
	 * A login without playback (IslamBox): checks the user and links the device to the account.
	 */
	private String validateUser(String device, String email, String password) {
		String reply = validate(device, email, password, "0", "");
		return "<ValidateUserResponse>" + (reply.startsWith("<HasError>False")
				? "<HasError>False</HasError>" + leaf("UserID", users.get(email).userId) : reply) + "</ValidateUserResponse>";
	}

	/**
	 * Whether the account the device is linked to is subscribed; else the "not subscribed" code.
	 */
	private String checkSubscription(String device) {
		String email = links.get(String.valueOf(device));
		return "<CheckSubscriptionResponse>" + (email != null && subscribers.contains(email) ? "<HasError>False</HasError>"
				: "<HasError>True</HasError>" + leaf("Message", "You are not subscribed to this package") + leaf("Code", "5"))
				+ "</CheckSubscriptionResponse>";
	}

	// The catalogue

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		if (parent != null) {
			for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && n.getNodeName().equals(tag)) {
					list.add((Element) n);
				}
			}
		}
		return list;
	}

	private List<Element> descendants(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/**
	 * The catalogue element of that kind and id, or null.
	 */
	Element find(String tag, String id) {
		for (Element e : descendants(catalogue, tag)) {
			if (e.getAttribute("id").equals(id)) {
				return e;
			}
		}
		return null;
	}

	private String image(Element e) {
		return base + "/images/" + e.getAttribute("id") + ".png";
	}

	private String stream(Element e) {
		return base + "/streams/" + e.getAttribute("id") + ".mp4";
	}

	// Requests and replies

	/**
	 * The query's parameters, undecoded: the app sends most values raw.
	 */
	private static Map<String, String> query(String rawQuery) {
		Map<String, String> q = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return q;
	}

	/**
	 * ValidateBoxee's url, sent raw: it runs from url= to &submitRequest=.
	 */
	private static String url(String rawQuery) {
		int start = rawQuery.indexOf("&url=") + 5;
		int end = rawQuery.indexOf("&submitRequest=", start);
		return rawQuery.substring(start, end < 0 ? rawQuery.length() : end);
	}

	/**
	 * The key;value pairs of a "param" parameter, form-encoded as one value and joined by &.
	 */
	private static Map<String, String> param(Map<String, String> q) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String param = decode(q.get("param"));
		if (param != null) {
			for (String pair : param.split("&")) {
				int semi = pair.indexOf(';');
				if (semi > 0) {
					p.put(pair.substring(0, semi), pair.substring(semi + 1));
				}
			}
		}
		return p;
	}

	static String decode(String value) throws IOException {
		return value == null ? null : URLDecoder.decode(value, "UTF-8");
	}

	static String leaf(String tag, String text) {
		return "<" + tag + ">" + esc(text) + "</" + tag + ">";
	}

	static String esc(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
