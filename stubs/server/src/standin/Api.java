/*
 * Answers each request by looking up a handler by endpoint name (or the image handler for paths
 * under /image/), and every handler runs while holding the Store's lock, so reads and the rows
 * that handlers add or change in place never interleave between requests. Read endpoints reshape
 * Store rows into JSON-ready maps and lists through pick, whose space-separated column spec
 * renames columns and can insert date words. Posting endpoints append rows or edit stored rows
 * directly: orders, visits, attendance, notes, outlets and delivery marks. The report and
 * dashboard figures are then summed from those same rows, so what was posted earlier decides what
 * the summaries show. Names with no handler get a 404.
 */
package standin;

import standin.StandInServer.Part;
import standin.StandInServer.Raw;
import standin.StandInServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.Store.number;
import static standin.Store.text;
import static standin.Store.value;

/**
 * Part of the stand-in server (see StandInServer): the endpoints, by name, each answering with the
 * parameter names and JSON shape its caller in the app sends and parses, computed from the Store.
 */
final class Api {
    interface Handler {
        Object answer(Req request) throws Exception;
    }

    private static final List<String> DAYS = List.of("Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday");
    private static final String SPINNER_OUTLET = "Outlet_ID Outlet_Name=Display Outlet_Name_Only=Outlet_Name Outlet_Mobile_No=Mobile";
    private static final String PRODUCT = "Item_code Item_Category Item_Name Item_Price Item_ThickNes Item_Color Item_Image=";
    private static final String MEMO = "sr_id sr_name sr_mobile order_id group_id group_name route_id route_name zone_code base_name base_code"
            + " outlet_id outlet_name print_outlet_name print_outlet_address outlet_mobile outlet_address outlet_owner dealer_id dealer_name"
            + " dealer_mobile order_date delivery_date product_name quantity rate discount sku_print_name total_price";

    private final Store store;
    final Map<String, Handler> endpoints = new HashMap<>();

    Api(Store store) {
        this.store = store;
        // Login and the SR's session
        on(this::login, "login_form_new_All_Merge.php");
        on(r -> message("Yes".equals(sr(r).get("Changed")) ? "Changed" : "Not Changed"), "Check_pas.php");
        on(this::changePassword, "Change_Password.php");
        on(r -> object("User_Access", sr(r).getOrDefault("User_Access", "0")), "time_logout_check");
        on(r -> pick(store.where("srs", "SR_ID", id(r)), "SR_ID Password User_Access App_Version_Code"), "Sync_Login_Table_Data.php");
        on(r -> pick(joined(store.where("srs", "SR_ID", id(r)), "groups", "Group_ID"),
                "SR_ID SR_Name Group_ID Group_Name Mobile User_Access designation company_id"), "Sync_SR_Info_Table_Data.php");
        on(r -> saved(r, "sr_info", "", "Data Save Successful"), "SR_Info_Table_Data_Send.php");

        // Master data: Login's download for offline use, After_Login's base, dealer and route choice
        on(r -> pick(joined(store.where("dealers", "Group_ID", group(r)), "bases", "Base_Code"),
                "Dealer_ID Dealer_Name Base_Name Group_ID Address Mobile"), "Sync_Distribution_Info.php");
        on(r -> pick(store.table("reasons"), "Get_Reason=Reason"), "Sync_Non_Productive_Reason_offline.php");
        on(r -> pick(routeDays(id(r)), "SR_ID Group_ID Route_ID Route_Name Day Base_Name"), "Sync_GroupWiseRoute_Info.php");
        on(r -> pick(store.table("groups"), "Group_ID Group_Name"), "Sync_Group_Master_Table_Info_New.php");
        on(r -> pick(routeOutlets(id(r)), "Route_ID Outlet_ID Outlet_Name PO_Name Mobile"), "Sync_RouteWise_Outlet_Table_Info.php");
        on(r -> pick(products(r), PRODUCT), "Sync_Only_Data_From_Server_Products_Info_table.php");
        on(r -> products(r).stream().map(product -> {
            Map<String, Object> row = pickOne(product, PRODUCT);
            row.put("Item_Image", Base64.getEncoder().encodeToString(placeholder(value(product, "sku_image"))));
            return row;
        }).collect(Collectors.toList()), "Sync_Retrieve_Image_Non_Encode_Direct_From_Server_Products_Info_table.php");
        on(r -> pick(store.where("bases", "Group_ID", group(r)), "Base_Code Base_Name Group_ID"), "After_Login_BaseList.php");
        on(r -> pick(store.where("dealers", "Base_Code", r.text("BS_ID")), "Dealer_ID Dealer_name=Dealer_Name Dealer_Mobile=Mobile"), "BaseWise_DealerInfo.php");
        on(r -> pick(routes(id(r), r.text("Day_Name"), r.text("Base_Name")), "Route_ID Route_Name"), "BaseWise_Get_Route_Name.php");
        on(r -> pick(routes(id(r), r.text("Day_Name_get"), null), "Route_ID Route_Name"), "Get_SR_ALL_Route.php");

        // Attendance, leave and IOM
        on(r -> message(attendance(id(r), Store.day(r.text("Date"))).isEmpty() ? "No" : "Yes"), "Check_DayWork_Status_Pre_Order.php");
        on(r -> object("success", attendanceCode(attendance(id(r), Store.day(r.text("Date"))))), "SR_Outlet_Attendance_Status_New.php");
        on(r -> saved(r, "attendance", "Order_Date", "Data Save Successful"), "Attendence_Table_Data_Send_Update_DPL_Only_Data.php");
        on(this::leaveOrIom, "Iom", "Leave");

        // Outlets: choice, serial order, correction, opening
        on(r -> pick(view(outlets(r.p("Route_ID"))), SPINNER_OUTLET), "Get_OutLet_OwnRoute.php");
        on(r -> pick(view(near(outlets(r.p("Route_ID")), number(r.text("Cur_Lat")), number(r.text("Cur_Lon")))), SPINNER_OUTLET), "Get_OutLet_Geo_Fencing.php");
        on(r -> pick(view(outlets(r.p("Route_ID")).stream().filter(outlet -> value(outlet, "Outlet_Name").toLowerCase()
                .contains(r.text("Search_Text").toLowerCase())).collect(Collectors.toList())), SPINNER_OUTLET), "Get_OutLet_By_Search.php");
        on(r -> pick(outlets(r.p("Route_ID")), "Outlet_ID Outlet_Name Outlet_Mobile_No=Mobile"), "New_Get_Outlet.php");
        on(r -> pick(outlets(r.p("Route_ID")), "Outlet_ID Outlet_Name Outlet_Mobile_No=Mobile Owner_Name=PO_Name"), "Get_Outlet_Name_ID_FOR_Open_Outlet_User.php");
        on(r -> pick(outlets(r.p("route_id")), "Outlet_ID Outlet_Name outlet_serial=Serial"), "Get_SrTodays_Outlet_Serial");
        on(this::serialize, "Outlet_Serialize_Data_Submit");
        on(this::correctOutlet, "Change_Outlet_Mobile_Number_Owner_Name.php");
        on(r -> pick(store.table("shop_categories"), "Category_Code Category_Name"), "Get_Shop_Category_For_New_Outlet.php");
        on(r -> pick(store.table("districts"), "District_ID District_Name"), "Find_District_For_New_Outlet_Open_DPL.php");
        on(r -> pick(store.where("thanas", "District_ID", r.text("District_ID")), "Thana_ID Thana_Name"), "Find_Thana_For_New_Outlet_Open_DPL.php");
        on(r -> pick(store.where("markets", "Thana_ID", r.text("thana_id")), "Market_ID Market_Code Market_Name"), "Find_Market_For_New_Outlet_Open_DPL.php");
        on(r -> pick(lastOutlet(r, store.where("outlets", "Market_ID", r.text("Market_ID"))),
                "Outlet_ID Region_Code=Region_Id Zone_Code=Zone_Id company_ID=company_id"), "Find_Last_Outlet_ID_For_New_Outlet_Open_DPL.php");
        on(r -> pick(lastOutlet(r, outlets(r.text("Route_ID"))), "District_Code=District_ID District_Name Thana_Code=Thana_ID"
                + " Thana_Name Region_Code=Region_Id Zone_Code=Zone_Id Base_Code=Base_ID Base_Name Outlet_ID"), "Find_Last_Outlet_ID_For_New_Outlet_Open_New_All.php");
        on(r -> openOutlet(r.params), "Open_New_Oultet_Submit_update_New_All_Merge_dataOnly.php");
        on(r -> openOutlet(Store.texts(jsonObjects(r.text("data_Open_New_Outlet")).get(0))), "Open_New_Oultet_Submit_DPL_Merge_dataOnly.php");

        // Products, orders and non-productive visits
        on(r -> pick(distinct(store.where("products", "Group_ID", r.text("Group_Code")), "Product_Name"), "Product_Name"), "Get_ProductName.php");
        on(r -> pick(store.where("products", "Group_ID", r.text("Group_Code"), "Product_Name", r.text("P_Name")),
                "Product_id=Item_code Product_Price=Item_Price Item_Category Item_Name Item_Image="), "GetProduct_Category_New.php");
        on(this::stock, "Item_Stock_List.php");
        on(this::dealerStock, "DealerWise_Item_Stock_List.php");
        on(r -> saved(r, "orders", "Order_date", "Send Order Successful"), "Post_OffLine_Order.php");
        on(r -> saved(r, "visits", "Order_date", "Send Order Successful"), "Post_OffLine_Non_Productive_Order.php");
        on(r -> message(linesOn(r).isEmpty() ? "No" : "Yes"), "Check_Date_For_Order_Counter_Decrise.php");
        // The online order's cart: its lines are orders like the uploaded ones; "1" when the outlet already has the SR's order that day
        on(r -> saved(r, "orders", "Order_date", "Send Order Successful"), "Products_Order.php");
        on(r -> object("success", store.where("orders", "SR_ID", id(r), "OutLet_ID", r.text("Outlet_Id"), "day", Store.day(r.text("Date"))).isEmpty()
                ? "0" : "1"), "SR_Outlet_Visited_Status.php");

        // Reports and dashboards, summed from the posted orders, visits and attendance
        on(r -> linesOn(r).stream().map(line -> object("Order_ID", value(line, "Order_ID"),
                "OutLet_Name", value(line, "OutLet_Name"), "Item_Name", itemName(line), "Item_Qty", value(line, "P_Qty"),
                "T_Discount", whole(number(value(line, "P_Discount"))), "Order_Item_Value", whole(number(value(line, "P_Total_Price")))))
                .collect(Collectors.toList()), "Item_Wise_Ordered_Report.php");
        on(r -> {
            List<Map<String, String>> lines = linesOn(r);
            return List.of(object("T_Discount", whole(sum(lines, "P_Discount")), "Order_Item_T_Price", whole(sum(lines, "P_Total_Price"))));
        }, "Get_amount_Item_Wise_Ordered_Report.php");
        on(this::itemSums, "Product_Item_Name_Wise_Order_Sum_Report.php");
        on(r -> object("tblt_dashboard_info", object("data", List.of(figures(r, Store.today())))), "dashboardInfo");
        on(r -> object("tblt_dashboard_info", object("data", pick(List.of(figures(r, monthStart())), "Till_Today_Sales=t_Sale Till_Today_Order=Order_Count"
                + " Target_Amount Till_Today_Delivery=Delivery_Amt Till_Today_Covered_Category=Covered_Category Till_Today_Total_Category=TOtal_Category"
                + " Working_Day_Count"))), "dashboardInfo_Cumulative");
        report("Month_Terget.php", false, "SR_Name Target_Amount Task_Number");
        report("Get_Today_OutLet.php", false, "Outlet=Today_outlet");
        report("Info_table_Today_Details.php", false, "Today_Sale=t_Sale Today_Covered_Outlet=today_Outlet_covered Todays_Discount=t_Discount");
        report("Count_Order_Today.php", false, "Today_Count_Order=Order_Count");
        report("SuccessFul_Call_LPC.php", false, "Successful_Call Count_All_Order_Item_Id=Count_Order_Item"
                + " Today_Covered_Product_Catagory=Covered_Category All_Item_Category=TOtal_Category");
        report("Today_Class_Covered_info.php", false, "Today_Class_Covered=Covered_Category");
        report("Get_Today_Achievement_Amount_Delivery.php", false, "Today_Delivery_Item_T_Price=Delivery_Amt");
        report("Info_Table_Details.php", true, "Today_Sale=t_Sale T_Discount=t_Discount");
        report("Get_Total_Achievement_Amount_Delivery_Report.php", true, "Delivery_Item_T_Price=Delivery_Amt");
        report("Till_Today_Total_Outlet.php", true, "Till_Today_Total_Outlet_ID=All_Outlet Till_Today_Covered_Outlet_ID=today_Outlet_covered");
        report("Till_Today_Order_Count.php", true, "Till_Today_Order=Order_Count");
        on(this::deliveryOrders, "dowb");
        reports();

        // Notes and their tasks
        on(r -> pick(store.table("reasons"), "Others_Note_Type"), "Note_Get_Others_Note_Type.php");
        on(this::note, "Note_Submit_Data.php", "Note_Submit_Data_1.php");
        on(r -> pick(tasks(id(r), true), "ID Outlet_Name=OutLet_Name Note_Text=Note Note_Subject Notification_Number Date Note_Picture"),
                "Note_Outlet_Report_with_Image.php");
        on(r -> pick(tasks(id(r), false), "ID Note_Subject Note_Text=Note Notification_Number Date Note_Picture"), "Note_Get_Others_Note_Data.php");
        on(this::noteStatus, "Submit_Note_Status.php");

        // Pictures: files, and Base64 rows of the image tables
        on(this::upload, "upload.php");
        on(r -> imageRow(r, "task_images"), "Note_Image_Sync_Data_Send.php");
        on(r -> imageRow(r, "attendance_images"), "Attendance_Image_Sync_Data_Send.php");

        // Tables only the sync fills, one endpoint each: Sync_<table>.php, the table's columns as keys
        download("App_Version_Info", r -> pick(store.table("app_version"), "Version_Name Version_Code"));
        download("Attendance_status_Info", r -> pick(store.table("attendance_statuses"), "status_code status"));
        download("Non_Productive_Reason_New", r -> pick(store.table("reasons"), "Reason Others_Note_Type"));
        download("Note_book_info_New", r -> pick(store.table("note_info"), "subject_list work_type"));
        download("tbld_sku", r -> pick(products(r), "sku_id=Item_code sku_image"));
        download("tblt_today_memo", r -> pick(memoLines(r.any("SR_ID", "sr_id")), MEMO));
        download("tblt_today_return_memo", r -> pick(joined(store.where("return_lines", "sr_id", r.any("SR_ID", "sr_id")), "products", "product_code", "Item_code"),
                "sr_id order_date=@today outlet_id product_code product_name=Item_Name rate=Item_Price quantity reasion"));
        download("tblt_today_challan", r -> pick(challan(memoLines(r.any("SR_ID", "sr_id"))),
                "sr_id order_date delivery_date route_id route_name dealer_id product_code product_name sku_print_name rate quantity price"));
        download("tblt_memo_promotion", r -> pick(store.table("promotions"), "zone_id min_amount discount_percentage start_date end_date"));
    }

    private void on(Handler handler, String... names) {
        for (String name : names) endpoints.put(name, handler);
    }

    private void report(String name, boolean sinceMonthStart, String columns) {
        on(r -> pick(List.of(figures(r, sinceMonthStart ? monthStart() : Store.today())), columns), name);
    }

    private void download(String table, Function<Req, List<Map<String, Object>>> rows) {
        on(r -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> row : rows.apply(r)) {
                Map<String, Object> numbered = object("column_id", String.valueOf(answer.size() + 1), "token", Store.today());
                numbered.putAll(row);
                answer.add(numbered);
            }
            return answer;
        }, "Sync_" + table + ".php");
    }

    /** Answers a request; unknown names get a 404 that says "stand-in". */
    Object answer(Req request) throws Exception {
        Handler handler = request.path.startsWith("/image/") ? this::image : endpoints.get(request.name);
        if (handler == null) return new Raw(404, "text/plain", ("stand-in: no endpoint " + request.path).getBytes(UTF_8));
        synchronized (store) {
            return handler.answer(request);
        }
    }

    // ---- shared helpers

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    private static Map<String, Object> message(String text) {
        return object("message", text);
    }

    /** The row's columns named in the spec ("Out=In" renames, "Out=" is empty, "Out=@today" a date word), as text. */
    static Map<String, Object> pickOne(Map<String, String> row, String spec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : spec.split(" ")) {
            int equals = column.indexOf('=');
            String source = equals < 0 ? column : column.substring(equals + 1);
            out.put(equals < 0 ? column : column.substring(0, equals), source.startsWith("@") ? Store.resolve(source) : value(row, source));
        }
        return out;
    }

    static List<Map<String, Object>> pick(List<Map<String, String>> rows, String spec) {
        return rows.stream().map(row -> pickOne(row, spec)).collect(Collectors.toList());
    }

    private List<Map<String, String>> joined(List<Map<String, String>> rows, String table, String key) {
        return joined(rows, table, key, key);
    }

    private List<Map<String, String>> joined(List<Map<String, String>> rows, String table, String key, String tableKey) {
        return rows.stream().map(row -> store.with(row, table, tableKey, row.get(key))).collect(Collectors.toList());
    }

    private static List<Map<String, String>> distinct(List<Map<String, String>> rows, String column) {
        Map<String, Map<String, String>> first = new LinkedHashMap<>();
        rows.forEach(row -> first.putIfAbsent(value(row, column), row));
        return new ArrayList<>(first.values());
    }

    private static Set<String> column(List<Map<String, String>> rows, String column) {
        return rows.stream().map(row -> value(row, column)).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private static double sum(List<Map<String, String>> rows, String column) {
        return rows.stream().mapToDouble(row -> number(value(row, column))).sum();
    }

    private static String whole(double number) {
        return String.valueOf(Math.round(number));
    }

    private static List<Map<String, String>> inRange(List<Map<String, String>> rows, String from, String to) {
        return rows.stream().filter(row -> value(row, "day").compareTo(from) >= 0 && value(row, "day").compareTo(to) <= 0).collect(Collectors.toList());
    }

    private static String monthStart() {
        return Store.resolve("@month_start");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonObjects(String json) {
        return (List<Map<String, Object>>) Json.parse(json);
    }

    /** The SR the request names (SR_ID, sr_id or StaffId), "" when none. */
    private static String id(Req r) {
        String id = r.any("SR_ID", "sr_id", "StaffId");
        return id == null ? "" : id;
    }

    private Map<String, String> sr(Req r) {
        return store.first("srs", "SR_ID", id(r));
    }

    /** The requesting SR's group; null (no filter) when the request names no SR. */
    private String group(Req r) {
        return r.any("SR_ID", "sr_id") == null ? null : value(sr(r), "Group_ID");
    }

    private List<Map<String, String>> products(Req r) {
        return store.where("products", "Group_ID", group(r));
    }

    /** Posts a row of all parameters to the table, with "day" taken from the date column (today when none). */
    private Object saved(Req r, String table, String dateColumn, String answer) {
        if (sr(r).isEmpty()) return object("success", 0, "message", "Unknown SR");
        Map<String, String> row = new LinkedHashMap<>(r.params);
        String day = Store.day(row.get(dateColumn));
        row.put("day", day.isEmpty() ? Store.today() : day);
        store.table(table).add(row);
        return object("success", 1, "message", answer);
    }

    // ---- login and password

    private Object login(Req r) {
        Map<String, String> sr = sr(r);
        if (sr.isEmpty() || !sr.get("Password").equals(r.text("SR_PASS"))) return object("success", 0, "message", "Invalid SR ID or Password");
        Map<String, Object> answer = object("success", 1, "message", "Login Successful");
        answer.putAll(pickOne(store.with(store.with(sr, "bases", "Base_Code", sr.get("Base_ID")), "groups", "Group_ID", sr.get("Group_ID")),
                "Base_ID Base_Name Group_Id=Group_ID Sr_ID=SR_ID SR_Name SR_pass=Password Group_Name company_id Mobile User_Access User_endtime"
                        + " designation Zone_Id Zone_Name Region_Id Start_Lat Start_Lon App_Version_Code"));
        return answer;
    }

    /** SR_ID, SR_PASS (the current password) and New_SR_PASS. */
    private Object changePassword(Req r) {
        Map<String, String> sr = sr(r);
        if (sr.isEmpty() || !sr.get("Password").equals(r.text("SR_PASS"))) return object("success", 0, "message", "Old Password Not Match");
        if (r.text("New_SR_PASS").isBlank()) return object("success", 0, "message", "New Password Empty");
        sr.put("Password", r.text("New_SR_PASS"));
        sr.put("Changed", "Yes");
        return object("success", 1, "message", "Password Change Successful");
    }

    // ---- routes and outlets

    private static boolean runsOn(Map<String, String> route, String day) {
        String days = value(route, "Days");
        return days.equals("*") || Arrays.asList(days.split(",")).contains(day);
    }

    /** The SR's routes (with Base_Name), on the day and in the base named when not null. */
    private List<Map<String, String>> routes(String sr, String day, String baseName) {
        return joined(store.where("routes", "SR_ID", sr), "bases", "Base_Code").stream()
                .filter(route -> (day == null || runsOn(route, day)) && (baseName == null || value(route, "Base_Name").equals(baseName)))
                .collect(Collectors.toList());
    }

    private List<Map<String, String>> routeDays(String sr) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> route : routes(sr, null, null)) {
            for (String day : DAYS) {
                if (!runsOn(route, day)) continue;
                Map<String, String> row = new LinkedHashMap<>(route);
                row.put("Day", day);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The route's outlets in serial order (all outlets when route is null). */
    private List<Map<String, String>> outlets(String route) {
        List<Map<String, String>> rows = store.where("outlets", "Route_ID", route);
        rows.sort(Comparator.comparingDouble(outlet -> number(value(outlet, "Serial"))));
        return rows;
    }

    private List<Map<String, String>> routeOutlets(String sr) {
        return routes(sr, null, null).stream().flatMap(route -> outlets(value(route, "Route_ID")).stream()).collect(Collectors.toList());
    }

    /** Outlets with the spinner text "serial. name". */
    private static List<Map<String, String>> view(List<Map<String, String>> outlets) {
        return outlets.stream().map(outlet -> {
            Map<String, String> row = new LinkedHashMap<>(outlet);
            row.put("Display", value(outlet, "Serial") + ". " + value(outlet, "Outlet_Name"));
            return row;
        }).collect(Collectors.toList());
    }

    /** Outlets within 1 km of the point. */
    private static List<Map<String, String>> near(List<Map<String, String>> outlets, double latitude, double longitude) {
        return outlets.stream().filter(outlet -> {
            double lat = number(value(outlet, "Lat")), lon = number(value(outlet, "Lon"));
            double a = Math.pow(Math.sin(Math.toRadians(lat - latitude) / 2), 2)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(Math.toRadians(lon - longitude) / 2), 2);
            return 12_742_000 * Math.asin(Math.sqrt(a)) <= 1000;
        }).collect(Collectors.toList());
    }

    /** The highest outlet ID of the rows, with its market, thana, district and the SR's region, zone, base and company. */
    private List<Map<String, String>> lastOutlet(Req r, List<Map<String, String>> outlets) {
        return outlets.stream().max(Comparator.comparing(outlet -> value(outlet, "Outlet_ID"))).map(outlet -> {
            Map<String, String> row = store.with(outlet, "markets", "Market_ID", outlet.get("Market_ID"));
            row = store.with(row, "thanas", "Thana_ID", row.get("Thana_ID"));
            row = store.with(row, "districts", "District_ID", row.get("District_ID"));
            row = store.with(row, "srs", "SR_ID", id(r));
            return List.of(store.with(row, "bases", "Base_Code", row.get("Base_ID")));
        }).orElse(List.of());
    }

    private Object serialize(Req r) {
        int changed = 0;
        for (Map<String, Object> item : jsonObjects(r.text("Outlet_Serialize_Data"))) {
            Map<String, String> row = Store.texts(item);
            Map<String, String> outlet = store.first("outlets", "Outlet_ID", row.get("Outlet_ID"), "Route_ID", row.get("Route_ID"));
            if (outlet.isEmpty()) continue;
            outlet.put("Serial", value(row, "Outlet_Serial"));
            changed++;
        }
        return changed == 0 ? object("success", 0, "message", "No Outlet Found") : object("success", 1, "message", "Outlet Serialize Successful");
    }

    private Object correctOutlet(Req r) {
        Map<String, String> outlet = store.first("outlets", "Outlet_ID", r.text("Outlet_ID"));
        String mobile = r.text("Outlet_Mobile");
        if (outlet.isEmpty()) return message("Outlet Not Found");
        if (mobile.isBlank()) return message("Mobile Number Empty");
        if (store.where("outlets", "Mobile", mobile).stream().anyMatch(other -> other != outlet)) return message("Mobile Number Already Registered");
        outlet.put("Mobile", mobile);
        if (!r.text("Outlet_Name").isBlank()) outlet.put("Outlet_Name", r.text("Outlet_Name"));
        if (!r.text("Outlet_Owner_Name").isBlank()) outlet.put("PO_Name", r.text("Outlet_Owner_Name"));
        return message("Successful");
    }

    /** Adds an outlet to its route under the ID posted, else the next free one (route ID and two digits); an ID or mobile number already held gives success 0 or 4. */
    private Object openOutlet(Map<String, String> posted) {
        String route = value(posted, "Route_ID"), mobile = value(posted, "Mobile_No");
        if (store.first("routes", "Route_ID", route).isEmpty() || value(posted, "Outlet_Name").isBlank()) {
            return object("success", 0, "message", "Route Or Outlet Name Missing");
        }
        if (!mobile.isBlank() && !store.where("outlets", "Mobile", mobile).isEmpty()) {
            return object("success", 4, "message", "Mobile Number Already Registered");
        }
        List<Map<String, String>> onRoute = outlets(route);
        long last = onRoute.stream().map(outlet -> value(outlet, "Outlet_ID")).filter(id -> id.startsWith(route))
                .mapToLong(id -> (long) number(id.substring(route.length()))).max().orElse(0);
        String id = value(posted, "Outlet_ID").isBlank() ? route + String.format("%02d", last + 1) : value(posted, "Outlet_ID");
        if (!store.where("outlets", "Outlet_ID", id).isEmpty()) return object("success", 0, "message", "Outlet ID Already Exists");
        String[] point = value(posted, posted.containsKey("Outlet_Lat_Long") ? "Outlet_Lat_Long" : "Location").split(",");
        Map<String, String> outlet = new LinkedHashMap<>(posted);
        outlet.put("Outlet_ID", id);
        outlet.put("Mobile", mobile);
        outlet.put("Lat", point[0].trim());
        outlet.put("Lon", point.length > 1 ? point[1].trim() : "");
        outlet.put("Category_Code", value(posted, "Shop_Category_id"));
        outlet.put("Serial", String.valueOf(onRoute.size() + 1));
        store.table("outlets").add(outlet);
        return object("success", 1, "message", "Create Outlet Successful", "Outlet_ID", id);
    }

    // ---- attendance

    /** The SR's attendance rows of the day, and the leave and IOM sent to the HR server that cover it. */
    private List<Map<String, String>> attendance(String sr, String day) {
        List<Map<String, String>> rows = store.where("attendance", "SR_ID", sr, "day", day);
        store.where("hr", "StaffId", sr).stream().filter(hr -> value(hr, "day").compareTo(day) <= 0 && value(hr, "To").compareTo(day) >= 0).forEach(rows::add);
        return rows;
    }

    /** 1 start, 2 end, 3 start and end, 4 start and meeting, 7 leave, 8 IOM, 0 nothing yet. */
    private static String attendanceCode(List<Map<String, String>> rows) {
        Set<String> done = column(rows, "Status");
        boolean start = done.contains("Start Work"), end = done.contains("End Work");
        return done.contains("Leave") ? "7" : done.contains("IOM") ? "8" : start && end ? "3" : start && done.contains("Meeting") ? "4"
                : start ? "1" : end ? "2" : "0";
    }

    /** The HR server's Leave and Iom: a JSON body; "Failed" for an unknown staff ID or bad dates. */
    private Object leaveOrIom(Req r) {
        String from = Store.day(r.text("FromDate")), to = Store.day(r.text("ToDate"));
        if (sr(r).isEmpty() || from.isEmpty() || to.isEmpty() || to.compareTo(from) < 0) return "Failed";
        Map<String, String> row = new LinkedHashMap<>(r.params);
        row.put("Status", r.name.equals("Iom") ? "IOM" : "Leave");
        row.put("day", from);
        row.put("To", to);
        store.table("hr").add(row);
        return "Successful";
    }

    // ---- products, orders, reports

    private Object stock(Req r) {
        double sold = sum(store.where("orders", "P_ID", r.text("Item_Code"), "D_ID", r.text("Dealer_Code")), "P_Qty");
        return store.where("products", "Item_code", r.text("Item_Code")).stream().map(product -> object(
                "Item_Stock_Qty", text(number(value(product, "Stock")) - sold), "Soled_Item_Qty", text(sold),
                "Item_Thicknes", value(product, "Item_ThickNes"), "Item_Color", value(product, "Item_Color"),
                "discount_percent_limit", number(value(product, "discount_percent_limit")))).collect(Collectors.toList());
    }

    /** Dealer_Code's stock of each product of its group, as Item_Stock_List counts it (seed stock less the dealer's orders). */
    private Object dealerStock(Req r) {
        String dealer = r.text("Dealer_Code");
        return store.where("products", "Group_ID", value(store.first("dealers", "Dealer_ID", dealer), "Group_ID")).stream().map(product -> object(
                "Item_Code", value(product, "Item_code"), "Item_Name", value(product, "Item_Name"), "Item_Category", value(product, "Item_Category"),
                "Item_Stock_Qty", text(number(value(product, "Stock")) - sum(store.where("orders", "P_ID", value(product, "Item_code"), "D_ID", dealer), "P_Qty"))))
                .collect(Collectors.toList());
    }

    private List<Map<String, String>> orderLines(Req r, String from, String to) {
        return inRange(store.where("orders", "SR_ID", id(r)), from, to);
    }

    /** The SR's order lines of the day in S_Date. */
    private List<Map<String, String>> linesOn(Req r) {
        return orderLines(r, Store.day(r.text("S_Date")), Store.day(r.text("S_Date")));
    }

    private String itemName(Map<String, String> line) {
        String name = value(store.first("products", "Item_code", line.get("P_ID")), "Item_Name");
        return name.isEmpty() ? value(line, "P_Category") : name;
    }

    private String itemClass(Map<String, String> line) {
        String name = value(store.first("products", "Item_code", line.get("P_ID")), "Item_Category");
        return name.isEmpty() ? value(line, "P_Name") : name;
    }

    private Object itemSums(Req r) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Map<String, String> line : orderLines(r, Store.day(r.text("From_Date")), Store.day(r.text("To_Date")))) {
            double[] sum = sums.computeIfAbsent(itemName(line), name -> new double[2]);
            sum[0] += number(value(line, "P_Qty"));
            sum[1] += number(value(line, "P_Total_Price"));
        }
        return sums.entrySet().stream().map(entry -> object("Product_Item_Name", entry.getKey(),
                "Total_Order_Item_Quantity", text(entry.getValue()[0]), "Total_Order_Item_Price", whole(entry.getValue()[1]))).collect(Collectors.toList());
    }

    /** The SR's figures from the day given to today, under the dashboard's key names. */
    private Map<String, String> figures(Req r, String from) {
        String sr = id(r), today = Store.today(), route = r.any("route_id", "Route_ID");
        Map<String, String> person = sr(r);
        List<Map<String, String>> lines = inRange(store.where("orders", "SR_ID", sr), from, today);
        List<Map<String, String>> visits = inRange(store.where("visits", "SR_ID", sr), from, today);
        List<Map<String, String>> starts = inRange(store.where("attendance", "SR_ID", sr, "Status", "Start Work"), from, today);
        Set<String> covered = column(lines, "OutLet_ID");
        covered.addAll(column(visits, "OutLet_ID"));
        Set<String> orders = lines.stream().map(line -> value(line, "OutLet_ID") + "|" + value(line, "Order_ID") + "|" + value(line, "day")).collect(Collectors.toSet());
        Set<String> classes = lines.stream().map(this::itemClass).collect(Collectors.toSet());
        Map<String, String> figures = new LinkedHashMap<>();
        for (String column : new String[]{"SR_Name", "Target_Amount", "Task_Number"}) figures.put(column, value(person, column));
        figures.put("t_Sale", text(sum(lines, "P_Total_Price")));
        figures.put("t_Discount", text(sum(lines, "P_Discount")));
        figures.put("Order_Count", String.valueOf(orders.size()));
        figures.put("Count_Order_Item", String.valueOf(lines.size()));
        figures.put("today_Outlet_covered", String.valueOf(covered.size()));
        figures.put("Successful_Call", String.valueOf(column(lines, "OutLet_ID").size()));
        figures.put("Task_Count", String.valueOf(tasks(sr, null).size()));
        figures.put("SR_Start_Count", String.valueOf(starts.size()));
        figures.put("SR_End_Count", String.valueOf(inRange(store.where("attendance", "SR_ID", sr, "Status", "End Work"), from, today).size()));
        figures.put("Today_outlet", String.valueOf(route == null ? routeOutlets(sr).size() : outlets(route).size()));
        figures.put("All_Outlet", String.valueOf(routeOutlets(sr).size()));
        figures.put("TOtal_Category", String.valueOf(column(store.where("products", "Group_ID", value(person, "Group_ID")), "Item_Category").size()));
        figures.put("Covered_Category", String.valueOf(classes.size()));
        figures.put("Today_Class_Covered", String.valueOf(classes.size()));
        figures.put("Delivery_Amt", text(sum(memoLines(sr), "total_price") + sum(delivered(sr, from, today), "P_Total_Price")));
        figures.put("Working_Day_Count", String.valueOf(column(starts, "day").size()));
        return figures;
    }

    /**
     * The report screens' endpoints: the day's visits and undelivered orders, sums per class or item
     * of the orders or of the deliveries between two dates, and the outlet report's search, order
     * details and delivery. A delivered order line holds its delivery day in "Delivered".
     */
    private void reports() {
        on(r -> pick(inRange(store.where("visits", "SR_ID", id(r)), Store.day(r.text("S_Date")), Store.day(r.text("S_Date"))),
                "Order_ID Outlet_ID=OutLet_ID Outlet_Name=OutLet_Name Reason=P_Category"), "NoN_Productive_Order_Report.php");
        on(r -> orders(linesOn(r).stream().filter(line -> value(line, "Delivered").isEmpty()).collect(Collectors.toList())).values().stream()
                .map(lines -> object("Order_ID", value(lines.get(0), "Order_ID"), "OutLet_Name", value(lines.get(0), "OutLet_Name"),
                        "Order_Value", whole(sum(lines, "P_Total_Price")))).collect(Collectors.toList()), "Un_Dlivered_Order_Report.php");
        on(r -> sums(orderLines(r, Store.day(r.text("From_Date")), Store.day(r.text("To_Date"))), this::itemClass), "Product_Class_Name_Wise_Order_Sum_Report.php");
        on(r -> sums(delivered(id(r), Store.day(r.text("From_Date")), Store.day(r.text("To_Date"))), this::itemClass), "Product_Class_Name_Wise_Delivery_Sum_Report.php");
        on(r -> sums(delivered(id(r), Store.day(r.text("From_Date")), Store.day(r.text("To_Date"))), this::itemName), "Product_Item_Name_Wise_Delivery_Sum_Report.php");
        on(r -> pick(routeOutlets(id(r)).stream().filter(outlet -> value(outlet, "Outlet_Name").toLowerCase()
                .contains(r.text("Outlet_Name").toLowerCase())).collect(Collectors.toList()), "Outlet_ID Outlet_Name"), "Search_For_OutLet_Name.php");
        on(r -> orders(store.where("orders", "SR_ID", id(r), "OutLet_ID", r.text("Outlet_ID"))).values().stream()
                .map(lines -> object("Order_ID", value(lines.get(0), "Order_ID"), "Order_Date", value(lines.get(0), "day"))).collect(Collectors.toList()),
                "Search_For_Order_ID.php");
        on(r -> orderOf(r).stream().map(line -> object("Item_Name", itemName(line), "Item_Qty", value(line, "P_Qty"),
                "Order_Item_Value", whole(number(value(line, "P_Total_Price"))))).collect(Collectors.toList()), "Search_For_Order_Details.php");
        on(r -> {
            List<Map<String, String>> lines = orderOf(r);
            if (lines.isEmpty()) return message("Order Not Found");
            if (!value(lines.get(0), "Delivered").isEmpty()) return message("Order Already Delivered");
            lines.forEach(line -> line.put("Delivered", Store.today()));
            return message("Delivery Order Successful");
        }, "Send_Delivery_Order.php");
    }

    /** Order lines grouped by order: outlet, order ID and day. */
    private static Map<String, List<Map<String, String>>> orders(List<Map<String, String>> lines) {
        return lines.stream().collect(Collectors.groupingBy(line -> value(line, "OutLet_ID") + "|" + value(line, "Order_ID") + "|" + value(line, "day"),
                LinkedHashMap::new, Collectors.toList()));
    }

    /** The lines of the order the request names: SR_ID, Outlet_ID and Order_ID. */
    private List<Map<String, String>> orderOf(Req r) {
        return store.where("orders", "SR_ID", id(r), "OutLet_ID", r.text("Outlet_ID"), "Order_ID", r.text("Order_ID"));
    }

    /** The SR's order lines delivered from one day to another. */
    private List<Map<String, String>> delivered(String sr, String from, String to) {
        return store.where("orders", "SR_ID", sr).stream().filter(line -> !value(line, "Delivered").isEmpty()
                && value(line, "Delivered").compareTo(from) >= 0 && value(line, "Delivered").compareTo(to) <= 0).collect(Collectors.toList());
    }

    /** Quantity and value of the lines summed by the name the function gives each. */
    private static List<Map<String, Object>> sums(List<Map<String, String>> lines, Function<Map<String, String>, String> name) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Map<String, String> line : lines) {
            double[] sum = sums.computeIfAbsent(name.apply(line), key -> new double[2]);
            sum[0] += number(value(line, "P_Qty"));
            sum[1] += number(value(line, "P_Total_Price"));
        }
        return sums.entrySet().stream().map(entry -> object("Name", entry.getKey(), "Total_Quantity", text(entry.getValue()[0]),
                "Total_Price", whole(entry.getValue()[1]))).collect(Collectors.toList());
    }

    /** A page of the posted orders for the web DO screen. */
    private Object deliveryOrders(Req r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Web DO</title></head><body>"
                + "<h2>Delivery Orders</h2><table border=\"1\"><tr><th>Date</th><th>SR</th><th>Dealer</th><th>Outlet</th><th>Item</th><th>Qty</th><th>Value</th></tr>");
        for (Map<String, String> line : store.table("orders")) {
            html.append("<tr>");
            for (String cell : new String[]{value(line, "day"), value(line, "SR_ID"), value(line, "D_Name"), value(line, "OutLet_Name"), itemName(line),
                    value(line, "P_Qty"), value(line, "P_Total_Price")}) {
                html.append("<td>").append(cell.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</td>");
            }
            html.append("</tr>");
        }
        if (store.table("orders").isEmpty()) html.append("<tr><td colspan=\"7\">No order yet</td></tr>");
        return new Raw(200, "text/html; charset=utf-8", html.append("</table></body></html>").toString().getBytes(UTF_8));
    }

    // ---- today's memos and challan (seed memo lines, dated today)

    /** The SR's memo lines (all SRs' when sr is null) with every column of tblt_today_memo. */
    private List<Map<String, String>> memoLines(String sr) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> line : store.where("memo_lines", "sr_id", sr)) {
            Map<String, String> product = store.first("products", "Item_code", line.get("product_code"));
            Map<String, String> outlet = store.first("outlets", "Outlet_ID", line.get("outlet_id"));
            Map<String, String> dealer = store.first("dealers", "Dealer_ID", line.get("dealer_id"));
            Map<String, String> person = store.first("srs", "SR_ID", line.get("sr_id"));
            Map<String, String> route = store.first("routes", "Route_ID", outlet.get("Route_ID"));
            double quantity = number(value(line, "quantity")), rate = number(value(product, "Item_Price"));
            Map<String, String> row = new LinkedHashMap<>(line);
            String[] columns = {"sr_name", value(person, "SR_Name"), "sr_mobile", value(person, "Mobile"), "group_id", value(person, "Group_ID"),
                "group_name", value(store.first("groups", "Group_ID", person.get("Group_ID")), "Group_Name"), "route_id", value(outlet, "Route_ID"),
                "route_name", value(route, "Route_Name"), "zone_code", value(person, "Zone_Id"), "base_code", value(person, "Base_ID"),
                "base_name", value(store.first("bases", "Base_Code", person.get("Base_ID")), "Base_Name"), "outlet_name", value(outlet, "Outlet_Name"),
                "print_outlet_name", value(outlet, "Outlet_Name"), "print_outlet_address", value(outlet, "Address"), "outlet_mobile", value(outlet, "Mobile"),
                "outlet_address", value(outlet, "Address"), "outlet_owner", value(outlet, "PO_Name"), "dealer_name", value(dealer, "Dealer_Name"),
                "dealer_mobile", value(dealer, "Mobile"), "order_date", Store.today(), "delivery_date", Store.today(), "product_name", value(product, "Item_Name"),
                "sku_print_name", value(product, "Item_Name"), "rate", text(rate), "total_price", text(quantity * rate - number(value(line, "discount")))};
            for (int i = 0; i < columns.length; i += 2) row.put(columns[i], columns[i + 1]);
            rows.add(row);
        }
        return rows;
    }

    /** Memo lines summed by dealer, route and product. */
    private static List<Map<String, String>> challan(List<Map<String, String>> memoLines) {
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        for (Map<String, String> line : memoLines) {
            Map<String, String> row = rows.computeIfAbsent(line.get("dealer_id") + "|" + line.get("route_id") + "|" + line.get("product_code"), key -> {
                Map<String, String> first = new LinkedHashMap<>(line);
                first.put("quantity", "0");
                first.put("price", "0");
                return first;
            });
            row.put("quantity", text(number(row.get("quantity")) + number(value(line, "quantity"))));
            row.put("price", text(number(row.get("price")) + number(value(line, "total_price"))));
        }
        return new ArrayList<>(rows.values());
    }

    // ---- notes

    /** A note posted online (Picture as Base64) or by the sync (a note_book row). */
    private Object note(Req r) {
        if (sr(r).isEmpty()) return object("success", 0, "message", "Unknown SR");
        Map<String, String> row = new LinkedHashMap<>(r.params);
        row.put("ID", store.nextId());
        row.put("Status", "");
        row.putIfAbsent("Task_TimeDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String picture = row.remove("Picture");
        if (picture != null && !picture.isBlank()) {
            String name = "note" + row.get("ID") + ".jpg";
            store.save("task_images", name, Base64.getMimeDecoder().decode(picture));
            row.put("Im_unique_id", name);
        }
        store.table("notes").add(row);
        return object("success", 1, "message", "Note Data Save Successful");
    }

    /** The SR's notes not yet done: outlet notes, others (no outlet), or both when outlet is null. */
    private List<Map<String, String>> tasks(String sr, Boolean outlet) {
        return store.where("notes", "SR_ID", sr).stream()
                .filter(note -> !value(note, "Status").equals("Y") && (outlet == null || value(note, "OutLet_ID").isBlank() != outlet))
                .map(note -> {
                    Map<String, String> row = new LinkedHashMap<>(note);
                    String image = value(note, "Im_unique_id");
                    row.put("Date", Store.day(value(note, "Task_TimeDate")));
                    row.put("Note_Picture", image.isBlank() ? "none" : image.substring(image.lastIndexOf('/') + 1));
                    return row;
                }).collect(Collectors.toList());
    }

    private Object noteStatus(Req r) {
        Map<String, String> note = store.first("notes", "ID", r.text("Note_ID"), "SR_ID", id(r));
        if (note.isEmpty()) return message("Note Not Found");
        note.put("Status", r.text("Note_Status"));
        return message("Note Status Done");
    }

    // ---- pictures

    /** Multipart upload: each file goes to uploads/<folder_name>/<image_name, else its file name>. */
    private Object upload(Req r) {
        for (Part part : r.files) store.save(r.text("folder_name"), r.files.size() == 1 && r.p("image_name") != null ? r.p("image_name") : part.filename(), part.data());
        return r.files.isEmpty() ? object("success", 0, "message", "No Image") : object("success", 1, "message", "Image Upload Successful");
    }

    /** A row of tbld_Note_Image_Sync or tbld_Attendance_Image_Sync: Im_unique_id the file name, Im_Name the Base64 JPEG. */
    private Object imageRow(Req r, String folder) {
        if (r.text("Im_unique_id").isBlank() || r.text("Im_Name").isBlank()) return object("success", 0, "message", "No Image");
        store.save(folder, r.text("Im_unique_id"), Base64.getMimeDecoder().decode(r.text("Im_Name")));
        return object("success", 1, "message", "Image Upload Successful");
    }

    /** GET /image/<folder>/<file>: an uploaded file; product_images not uploaded get a plain one-colour square. */
    private Object image(Req r) throws IOException {
        String rest = r.path.substring("/image/".length());
        String folder = rest.contains("/") ? rest.substring(0, rest.lastIndexOf('/')) : "", name = rest.substring(rest.lastIndexOf('/') + 1);
        Path file = store.find(folder, name);
        String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        if (file != null) return new Raw(200, type, Files.readAllBytes(file));
        if (folder.equals("product_images")) return new Raw(200, "image/png", placeholder(name));
        return new Raw(404, "text/plain", ("stand-in: no image " + rest).getBytes(UTF_8));
    }

    private static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        graphics.fillRect(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
