// Stand-in for the weather service (OpenWeatherMap's One Call API), which can't be reached here:
// `java stubs/WeatherServer.java <port>` answers GET /data/2.5/onecall?lat=&lon= on 127.0.0.1 with a
// forecast computed from the coordinates and the current time, or 400 without valid coordinates.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Locale;

public class WeatherServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/data/2.5/onecall", exchange -> {
            String query = exchange.getRequestURI().getQuery(), body;
            int status = 200;
            try {
                // Only lat and lon are read; units and appid are ignored. Values always come
                // metric, and any key or none gets a forecast, unlike the One Call API, which
                // answers 401 to a missing or invalid key and gives kelvin unless units is set.
                body = new WeatherServer(Double.parseDouble(param(query, "lat")), Double.parseDouble(param(query, "lon")))
                        .json(System.currentTimeMillis() / 1000);
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** The parameter's value; the whole query (not a number) when it is missing. */
    static String param(String query, String name) { return query.replaceFirst("(^|.*&)" + name + "=([^&]*).*", "$2"); }

    static String f(String format, Object... args) { return String.format(Locale.ROOT, format, args); }

    static final String[] SKIES = {"clear sky", "few clouds", "scattered clouds", "broken clouds", "rain", "snow"};
    static final String[] ICONS = {"01", "02", "03", "04", "10", "13"};
    final double lat, lon;
    final int offset; // seconds east of UTC: one zone per 15 degrees of longitude

    WeatherServer(double lat, double lon) {
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) throw new IllegalArgumentException();
        this.lat = lat;
        this.lon = lon;
        offset = (int) Math.round(lon / 15) * 3600;
    }

    double hour(long t) { return Math.floorMod(t + offset, 86400) / 3600.0; }

    /** Colder away from the equator and in the local winter; coldest at 3:00, warmest at 15:00 local time. */
    double temp(long t) {
        double winter = Math.cos(2 * Math.PI * (t / 86400.0 + 10) / 365.2425) * lat / 6;
        return 28 - 0.4 * Math.abs(lat) - winter + 4 * Math.sin(Math.PI * (hour(t) - 9) / 12);
    }

    double wind(long t) { return 3 + 3 * Math.sin(lon * 0.1 + t / 30000.0); }

    double feelsLike(long t) { return temp(t) - 0.7 * wind(t); }

    String weather(long t) {
        int clouds = (int) (50 + 50 * Math.sin(lat * 0.1 + lon * 0.05 + t / 43200.0)), humidity = 50 + clouds / 2;
        double pop = Math.max(0, (clouds - 60) / 40.0), sun = Math.max(0, Math.sin(Math.PI * (hour(t) - 6) / 12));
        int sky = pop > 0 ? (temp(t) <= 0 ? 5 : 4) : clouds >= 50 ? 3 : clouds >= 25 ? 2 : clouds >= 11 ? 1 : 0;
        return f("\"pressure\":%d,\"humidity\":%d,\"dew_point\":%.2f,\"uvi\":%.2f,\"clouds\":%d,\"wind_speed\":%.2f,"
                        + "\"wind_deg\":%d,\"pop\":%.2f,\"visibility\":%d,\"weather\":[{\"description\":\"%s%s\",\"icon\":\"%s%s\"}]",
                (int) (1013 + 12 * Math.sin(lat * 0.2 + t / 80000.0)), humidity, temp(t) - (100 - humidity) / 5.0,
                8 * Math.cos(Math.toRadians(lat)) * sun * (1 - clouds / 200.0), clouds, wind(t),
                Math.floorMod((long) (lon * 7) + t / 600, 360), pop, 10000 - 60 * clouds,
                pop > 0 && pop < 0.5 ? "light " : "", SKIES[sky], ICONS[sky], sun > 0 ? "d" : "n");
    }

    String hourly(long t) {
        return f("{\"dt\":%d,\"temp\":%.2f,\"feels_like\":%.2f,%s}", t, temp(t), feelsLike(t), weather(t));
    }

    /** The sun rises at 6:00 and sets at 18:00; night, morning, day and evening are 3:00, 6:00, 12:00, 18:00. */
    String daily(long midnight) {
        long night = midnight + 3 * 3600, morn = night + 3 * 3600, day = morn + 6 * 3600, eve = day + 6 * 3600;
        return f("{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f,\"night\":%.2f,"
                        + "\"eve\":%.2f,\"morn\":%.2f},\"feels_like\":{\"day\":%.2f,\"night\":%.2f,\"eve\":%.2f,\"morn\":%.2f},%s}",
                day, morn, eve, temp(day), temp(night), temp(day + 3 * 3600), temp(night), temp(eve), temp(morn),
                feelsLike(day), feelsLike(night), feelsLike(eve), feelsLike(morn), weather(day));
    }

    String json(long now) {
        int zone = offset / 3600;
        // The real service names the location's IANA zone, such as Asia/Tokyo. This stub names a
        // fixed Etc/GMT zone from the longitude, whose sign is inverted, so Etc/GMT-9 is nine
        // hours east of UTC.
        StringBuilder json = new StringBuilder(f("{\"timezone\":\"Etc/GMT%s\",\"current\":%s,\"hourly\":[",
                zone == 0 ? "" : (zone > 0 ? "-" : "+") + Math.abs(zone), hourly(now)));
        for (int i = 0; i < 48; i++) json.append(i == 0 ? "" : ",").append(hourly(now - now % 3600 + i * 3600L));
        json.append("],\"daily\":[");
        for (int i = 0; i < 8; i++) json.append(i == 0 ? "" : ",").append(daily(now - Math.floorMod(now + offset, 86400) + i * 86400L));
        return json.append("]}").toString();
    }
}
