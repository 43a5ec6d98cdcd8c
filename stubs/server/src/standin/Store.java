package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Part of the stand-in server (see StandInServer): the data it answers from, held in memory. Each
 * table is a list of rows of text columns: the seed tables of seed.json and the tables the app's
 * posts fill (orders, visits, attendance, hr, notes, sr_info). Uploaded files go under uploads/.
 * Seed values "@today", "@today-N", "@today+N", "@month_start" and "@month_end" are dates worked
 * out when read.
 */
final class Store {
    private static final Pattern YEAR_FIRST = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Pattern DAY_FIRST = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    final Path uploads;
    private int sequence = 5000;

    @SuppressWarnings("unchecked")
    Store(Path seed, Path uploads) throws IOException {
        this.uploads = uploads;
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(seed));
        data.forEach((name, rows) -> {
            for (Object row : (List<Object>) rows) table(name).add(texts((Map<String, Object>) row));
        });
    }

    static Map<String, String> texts(Map<String, Object> object) {
        Map<String, String> row = new LinkedHashMap<>();
        object.forEach((key, value) -> row.put(key, value == null ? "" : value instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(value)));
        return row;
    }

    List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    /** Rows of the table whose columns hold the given values (column, value pairs); a null value does not filter. */
    List<Map<String, String>> where(String table, String... pairs) {
        return table(table).stream().filter(row -> {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null && !value(row, pairs[i]).equals(pairs[i + 1])) return false;
            }
            return true;
        }).collect(Collectors.toList());
    }

    /** The first row whose columns hold the given values (null taken as ""), or an empty row. */
    Map<String, String> first(String table, String... pairs) {
        String[] values = pairs.clone();
        for (int i = 1; i < values.length; i += 2) if (values[i] == null) values[i] = "";
        List<Map<String, String>> rows = where(table, values);
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    /** A copy of the row with the columns of the table's first row where key equals value added (the row's own columns win). */
    Map<String, String> with(Map<String, String> row, String table, String key, String value) {
        Map<String, String> joined = new LinkedHashMap<>(row);
        first(table, key, value).forEach(joined::putIfAbsent);
        return joined;
    }

    /** A column's text: "" when missing, date words worked out. */
    static String value(Map<String, String> row, String column) {
        return resolve(row.get(column));
    }

    /** The text, with a date word ("@today", "@today-N", "@month_start", ...) worked out; "" for null. */
    static String resolve(String text) {
        if (text == null) return "";
        if (!text.startsWith("@")) return text;
        LocalDate today = LocalDate.now();
        if (text.equals("@month_start")) return today.withDayOfMonth(1).toString();
        if (text.equals("@month_end")) return today.withDayOfMonth(today.lengthOfMonth()).toString();
        return today.plusDays(text.length() > 6 ? Long.parseLong(text.substring(6)) : 0).toString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A date in any of the app's forms (yyyy-MM-dd, yyyy-M-d, yyyy-MM-dd-, yyyy-MM-dd HH:mm:ss, dd/MM/yyyy) as yyyy-MM-dd; "" when none. */
    static String day(String text) {
        if (text == null) return "";
        Matcher year = YEAR_FIRST.matcher(text), dayFirst = DAY_FIRST.matcher(text);
        if (year.find()) return date(year.group(1), year.group(2), year.group(3));
        if (dayFirst.find()) return date(dayFirst.group(3), dayFirst.group(2), dayFirst.group(1));
        return "";
    }

    private static String date(String year, String month, String day) {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number as the app's integer-looking text: 1500 for 1500.0. */
    static String text(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }

    /** Stores a file under uploads/folder/name ("..", leading slashes and backslashes dropped); returns its path. */
    Path save(String folder, String name, byte[] data) {
        try {
            Path file = uploads.resolve(clean(folder)).resolve(clean(name)).normalize();
            Files.createDirectories(file.getParent());
            Files.write(file, data);
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String clean(String path) {
        return path.replace("\\", "/").replace("..", "").replaceAll("^/+", "");
    }

    /** An uploaded file: uploads/folder/name, else the first file of that name anywhere under uploads/. */
    Path find(String folder, String name) throws IOException {
        Path direct = uploads.resolve(clean(folder)).resolve(clean(name)).normalize();
        if (Files.isRegularFile(direct) || !Files.isDirectory(uploads)) return Files.isRegularFile(direct) ? direct : null;
        try (Stream<Path> files = Files.walk(uploads)) {
            return files.filter(file -> file.getFileName().toString().equals(name) && Files.isRegularFile(file)).findFirst().orElse(null);
        }
    }
}
