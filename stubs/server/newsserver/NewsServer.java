// Stand-in for the news site's server (it can't be had here): the Hprose service "news" over the plain
// data file stubs/news.txt (its format is at its top), and a placeholder PNG for every other url, which the
// app fetches with GET. It listens on 127.0.0.1 and is the device's HTTP proxy too, so the app's urls stay
// as written.
package newsserver;

import com.sun.net.httpserver.HttpServer;

import hprose.server.HproseService;
import hprose.server.ServiceContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class NewsServer {
	private static final Map<String, String[]> FIELDS = Map.of(
			"version", new String[] { "version", "url" },
			"lunbo", new String[] { "md5" },
			"img", new String[] { "column", "id", "title", "thumb", "inputtime" },
			"news", new String[] { "column", "id", "title", "desc", "thumb", "inputtime", "content" },
			"kanjian", new String[] { "id", "title", "desc", "thumb" });
	private final Map<String, List<Map<String, Object>>> records = new HashMap<>();

	NewsServer(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			String[] names = FIELDS.get(cells[0]);
			Map<String, Object> record = new HashMap<>();
			for (int i = 0; i < names.length; i++) {
				record.put(names[i], names[i].equals("id") ? (Object) Long.valueOf(cells[i + 1]) : cells[i + 1]);
			}
			records.computeIfAbsent(cells[0], kind -> new ArrayList<>()).add(record);
		}
	}

	public List<Map<String, Object>> getList(String title, int curPage, int num) {
		return page(column("news", title), curPage, num);
	}

	public Map<String, Object> getNews(long id) {
		for (Map<String, Object> news : kind("news")) {
			if (news.get("id").equals(id)) {
				Map<String, Object> article = new HashMap<>(news);
				article.put("url", "http://www.news-site.example/index.php?m=content&c=index&a=show&id=" + id);
				return article;
			}
		}
		throw new IllegalArgumentException("no news " + id);
	}

	public List<Map<String, Object>> getKanjianList(int curPage, int pageSize) {
		return page(kind("kanjian"), curPage, pageSize);
	}

	public List<Map<String, Object>> getImgList(String title) {
		return column("img", title);
	}

	public Map<String, Object> getVersion() {
		return kind("version").get(0);
	}

	public List<Map<String, Object>> getLunboImg() {
		return kind("lunbo");
	}

	private List<Map<String, Object>> kind(String kind) {
		return records.getOrDefault(kind, List.of());
	}

	private List<Map<String, Object>> column(String kind, String title) {
		return kind(kind).stream().filter(r -> r.get("column").equals(title)).collect(Collectors.toList());
	}

	/** Page curPage (zero-based) of size items. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, int curPage, int size) {
		int from = Math.min(curPage * size, all.size());
		return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
	}

	private static class Service extends HproseService {
		byte[] answer(byte[] request) {
			ByteBuffer out = handle(ByteBuffer.wrap(request), new ServiceContext(this) {}).getValue();
			byte[] bytes = new byte[out.remaining()];
			out.get(bytes);
			return bytes;
		}
	}

	private static byte[] placeholder(String url) throws IOException {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.getHSBColor((url.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		graphics.fillRect(0, 0, 160, 100);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/**
	 * Serves dataFile on a free port of 127.0.0.1 and makes that port the proxy of every http url (the
	 * device's proxy setting). Once per JVM: later calls keep the first server.
	 */
	public static synchronized void start(String dataFile) throws IOException {
		if (System.getProperty("newsserver.port") != null) {
			return;
		}
		Service service = new Service();
		service.add(new NewsServer(dataFile), NewsServer.class, "news");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestMethod().equals("POST")
					? service.answer(exchange.getRequestBody().readAllBytes())
					: placeholder(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		final InetSocketAddress address = server.getAddress();
		System.setProperty("newsserver.port", String.valueOf(address.getPort()));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of(uri.getScheme().equals("http") ? new Proxy(Proxy.Type.HTTP, address) : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}
}
