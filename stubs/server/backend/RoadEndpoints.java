// Stand-in for the app's backend (the *.flow endpoints of Consts): road cameras, favourites, sketch maps, e-police points, pictures.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The camera screen (TrafficRoadStatusZhuaPaiActivity), the map's photo and e-police layers, the
 * sketch maps (JianTuActivity) and the favourite cameras (MyKeepActivity), from the records of
 * {@link #SEED} (kinds road_camera, road_sketch, road_epolice; favourites are kind road_fav, one
 * record per account and camera). Pictures are plain PNGs served from this server's own address
 * under {@code /Police2/road/pic/<kind>/<id>.png}, for records that exist.
 */
final class RoadEndpoints {
	private RoadEndpoints() {
	}

	static final String SEED = "backend/road_seed.txt";
	/** where the pictures are served */
	static final String PIC_PATH = BackendServer.CONTEXT + "/road/pic/";
	/** the districts the camera screen's spinner names (Consts.cityType after its first two) */
	static final List<String> DISTRICTS = Arrays.asList("越秀", "天河", "白云", "荔湾", "萝岗", "黄埔", "海珠", "番禺",
			"花都", "南沙", "从化", "增城");
	private static final String[] CAMERA_FIELDS = { "id", "area", "roadname", "imgpath", "updatetime", "jing", "wei",
			"logtime" };

	static void register(final BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_road_search", r -> roadSearch(server, r));
		server.register("jxt_roadset_in", RoadEndpoints::favouriteAdd);
		server.register("jxt_roadset_out", r -> favourites(server, r));
		server.register("jxt_roadset_del", RoadEndpoints::favouriteRemove);
		server.register("jxt_jtjt", r -> sketchMaps(server, r));
		server.register("jxt_dianzi", r -> ePolice(server, r));
		server.registerPath(PIC_PATH, RoadEndpoints::picture);
		NewsMapEndpoints.register(server);
	}

	/** the URL of a record's picture on this server */
	static String picUrl(BackendServer server, String kind, String id) {
		return server.url() + PIC_PATH.substring(BackendServer.CONTEXT.length()) + kind + "/" + id + ".png";
	}

	/** the record of a kind whose field has that value, or null */
	static Map<String, String> find(Store store, String kind, String field, String value) {
		List<Map<String, String>> found = store.records(kind, m -> value.equals(m.get(field)));
		return found.isEmpty() ? null : found.get(0);
	}

	/** the account of the session sent, or null without a valid one */
	private static String accountOrNull(Request r) {
		Session s = r.store().session(r.param("sessionid"));
		return s == null ? null : s.account.account().toUpperCase(Locale.ROOT);
	}

	private static boolean isFavourite(Store store, String account, String roadid) {
		return account != null && !store.records("road_fav",
				m -> account.equals(m.get("account")) && roadid.equals(m.get("roadid"))).isEmpty();
	}

	private static Row camera(BackendServer server, Map<String, String> c) {
		Row row = new Row();
		for (String f : CAMERA_FIELDS) {
			row.set(f, c.get(f));
		}
		return row.set("imgpath", picUrl(server, "camera", c.get("id"))).set("logtime", c.get("updatetime"));
	}

	/**
	 * type: atv (the default junctions), all, or a district; roadname: part of the road name, or
	 * "". Rows id, area, roadname, imgpath, updatetime, jing, wei, logtime, ifhave (Y: in the
	 * session user's favourites).
	 */
	static Reply roadSearch(BackendServer server, Request r) {
		String type = r.require("type", "请选择区域");
		String name = r.param("roadname").trim();
		if (!type.equals("atv") && !type.equals("all") && !DISTRICTS.contains(type)) {
			throw new Refusal(Codes.ROAD_AREA_UNKNOWN, "没有该区域的路况");
		}
		String account = accountOrNull(r);
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> c : r.store().records("road_camera")) {
			if ((type.equals("atv") && !"Y".equals(c.get("atv"))) || (DISTRICTS.contains(type) && !type.equals(c.get("area")))
					|| !c.get("roadname").contains(name)) {
				continue;
			}
			rows.add(camera(server, c).set("ifhave", isFavourite(r.store(), account, c.get("id")) ? "Y" : "N"));
		}
		return Reply.rows(rows);
	}

	/** roadid: a camera, added to the session user's favourites (again: no change) */
	static Reply favouriteAdd(Request r) {
		Session s = r.session();
		if (s.visitor) {
			throw new Refusal(Codes.ROAD_VISITOR, "游客不能收藏路况，请登录");
		}
		String roadid = r.require("roadid", "请选择路口");
		if (find(r.store(), "road_camera", "id", roadid) == null) {
			throw new Refusal(Codes.ROAD_CAMERA_UNKNOWN, "该路口不存在");
		}
		String account = s.account.account().toUpperCase(Locale.ROOT);
		synchronized (RoadEndpoints.class) {
			if (!isFavourite(r.store(), account, roadid)) {
				Map<String, String> fav = new LinkedHashMap<String, String>();
				fav.put("account", account);
				fav.put("roadid", roadid);
				fav.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0").format(new Date()));
				r.store().addRecord("road_fav", fav);
			}
		}
		return Reply.ok();
	}

	/** the session user's favourite cameras, in the order added (logtime: when added) */
	static Reply favourites(BackendServer server, Request r) {
		String account = r.user().account().toUpperCase(Locale.ROOT);
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> fav : r.store().records("road_fav", m -> account.equals(m.get("account")))) {
			Map<String, String> c = find(r.store(), "road_camera", "id", fav.get("roadid"));
			if (c != null) {
				rows.add(camera(server, c).set("logtime", fav.get("logtime")));
			}
		}
		return Reply.rows(rows);
	}

	/** roadid: taken out of the session user's favourites */
	static Reply favouriteRemove(Request r) {
		String account = r.user().account().toUpperCase(Locale.ROOT);
		String roadid = r.require("roadid", "请选择路口");
		if (r.store().removeRecords("road_fav", m -> account.equals(m.get("account")) && roadid.equals(m.get("roadid"))) == 0) {
			throw new Refusal(Codes.ROAD_NOT_FAVOURITE, "该路况不在收藏中");
		}
		return Reply.ok();
	}

	/** every sketch map: imageid, imagename, imagepathfull, imagepathsimple, modified */
	static Reply sketchMaps(BackendServer server, Request r) {
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("road_sketch")) {
			String id = m.get("imageid");
			rows.add(Row.of("imageid", id, "imagename", m.get("imagename"), "imagepathfull", picUrl(server, "sketch", id),
					"imagepathsimple", picUrl(server, "sketchs", id), "modified", m.get("modified")));
		}
		return Reply.rows(rows);
	}

	/** every electronic-police point, with the camera fields and maxspeed */
	static Reply ePolice(BackendServer server, Request r) {
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("road_epolice")) {
			rows.add(camera(server, m).set("imgpath", "").set("ifhave", "N").set("maxspeed", m.get("maxspeed")));
		}
		return Reply.rows(rows);
	}

	/** /Police2/road/pic/<kind>/<id>.png: a plain picture of a record that exists (sketchs: a sketch's thumbnail) */
	static Reply picture(Request r) {
		String[] parts = r.path.substring(PIC_PATH.length()).split("/");
		if (parts.length != 2 || !parts[1].endsWith(".png")) {
			throw new Refusal(Codes.ROAD_PICTURE_UNKNOWN, "图片不存在");
		}
		String id = parts[1].substring(0, parts[1].length() - 4);
		String[] where;
		switch (parts[0]) {
		case "camera":
			where = new String[] { "road_camera", "id" };
			break;
		case "sketch":
		case "sketchs":
			where = new String[] { "road_sketch", "imageid" };
			break;
		case "notice":
			where = new String[] { "road_notice", "id" };
			break;
		case "news":
			where = new String[] { "road_news", "id" };
			break;
		default:
			where = null;
		}
		if (where == null || find(r.store(), where[0], where[1], id) == null) {
			throw new Refusal(Codes.ROAD_PICTURE_UNKNOWN, "图片不存在");
		}
		boolean small = parts[0].equals("sketchs");
		return Reply.raw("image/png", png(small ? 40 : 160, small ? 30 : 120, (parts[0] + id).hashCode() & 0xffffff));
	}

	/** a w x h PNG of one colour (0xRRGGBB) */
	static byte[] png(int w, int h, int rgb) {
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			idat.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}
}
