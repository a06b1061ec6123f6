// A stand-in for the servers the app calls (memoboard web service, company service, SMS gateway, FTP and SMTP), keeping real state; for tests and the README's start command.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import jakarta.mail.internet.MimeMessage;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import standin.State.Employee;
import standin.State.FileRef;
import standin.State.Memo;
import standin.State.Review;
import standin.State.Update;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One program for every server the app talks to. URLs: http://HOST:PORT/memoboard/... (web service),
 * /memoservice/... (company service), /api/swsend.asp (SMS gateway); FTP and SMTP on their own ports.
 * Every answer is computed from {@link State}, and saves change it.
 */
public final class StandIn {
    /** The FTP accounts the app logs in with (FileUpload; MoreImageAdapter and MemoUpdateStatusActivity; PopupRemarksAdapter). */
    static final String[][] FTP_USERS = {{"FTP_USER", "FTP_PASSWORD"}, {"FTP_USERNAME", "FTP_PASSWORD"}, {"ftpuser", "<FTP_PASSWORD>"}};
    /** The directory in the FTP home where uploads land; FileUpload looks for a name containing "memo", MyFTPClientFunctions for "Memo". */
    public static final String MEMO_DIR = "Memo";

    private static final Gson GSON = new Gson();
    private static final TypeToken<List<Map<String, String>>> ROWS = new TypeToken<List<Map<String, String>>>() {};

    private final State state = State.seed();
    private final Path ftpHome;
    private HttpServer http;
    private FtpServer ftp;
    private Listener ftpListener;
    private GreenMail mail;

    private StandIn() throws IOException {
        ftpHome = Files.createTempDirectory("standin-ftp");
        Path dir = Files.createDirectories(ftpHome.resolve(MEMO_DIR));
        // The seeded attachments exist on FTP as small pictures, so the app can fetch them.
        Stream.concat(state.memos.stream().flatMap(m -> m.files.stream()), state.updates.stream().flatMap(u -> u.files.stream()))
                .forEach(f -> writePicture(dir.resolve(f.generatedFileName)));
    }

    /** Starts all servers on 127.0.0.1; a port of 0 means any free port. */
    public static StandIn start(int httpPort, int ftpPort, int smtpPort) throws IOException {
        StandIn s = new StandIn();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.startFtp(ftpPort);
        ServerSetup smtp = new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
        s.mail = new GreenMail(smtpPort == 0 ? smtp.dynamicPort() : smtp)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        s.mail.start();
        return s;
    }

    private void startFtp(int port) {
        try {
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(port);
            DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
            data.setPassiveAddress("127.0.0.1");
            listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
            ftpListener = listener.createListener();
            factory.addListener("default", ftpListener);
            PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
            users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
            UserManager manager = users.createUserManager();
            for (String[] account : FTP_USERS) {
                BaseUser user = new BaseUser();
                user.setName(account[0]);
                user.setPassword(account[1]);
                user.setHomeDirectory(ftpHome.toString());
                user.setAuthorities(List.<Authority>of(new WritePermission()));
                manager.save(user);
            }
            factory.setUserManager(manager);
            ftp = factory.createServer();
            ftp.start();
        } catch (FtpException e) {
            throw new IllegalStateException(e);
        }
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int ftpPort() { return ftpListener.getPort(); }
    public int smtpPort() { return mail.getSmtp().getPort(); }

    public void stop() {
        http.stop(0);
        ftp.stop();
        mail.stop();
    }

    /** Points the app's setting (read in one place by the app) at these servers. */
    public void pointAppHere() {
        System.setProperty("memoboard.http", "http://127.0.0.1:" + httpPort());
        System.setProperty("memoboard.ftp", "127.0.0.1:" + ftpPort());
        System.setProperty("memoboard.smtp", "127.0.0.1:" + smtpPort());
    }

    /** The live state; read it inside synchronized (state()) while the app may be calling. */
    public State state() { return state; }

    /** The version service/checkVersion answers with. */
    public void setVersion(String versionName, int versionCode) {
        synchronized (state) { state.versionName = versionName; state.versionCode = versionCode; }
    }

    /** SMS texts the gateway accepted for one mobile number, oldest first. */
    public List<String> smsTo(String mobile) {
        synchronized (state) { return List.copyOf(state.sms.getOrDefault(mobile, List.of())); }
    }

    /** The FTP directory uploads land in. */
    public Path ftpDir() { return ftpHome.resolve(MEMO_DIR); }

    /** Names of the files in the FTP upload directory, sorted. */
    public List<String> ftpFiles() {
        try (Stream<Path> files = Files.list(ftpDir())) {
            return files.map(p -> p.getFileName().toString()).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many FTP sessions are logged in now with the given account. */
    public int ftpLogins(String user) {
        try {
            FtpServerContext context = ((DefaultFtpServer) ftp).getServerContext();
            return context.getFtpStatistics().getCurrentUserLoginNumber(context.getUserManager().getUserByName(user));
        } catch (FtpException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Mails GreenMail received over SMTP. */
    public MimeMessage[] receivedMail() { return mail.getReceivedMessages(); }

    public static void main(String[] args) throws Exception {
        int[] ports = {8888, 2121, 2525};
        for (int i = 0; i < Math.min(args.length, 3); i++) ports[i] = Integer.parseInt(args[i]);
        StandIn s = start(ports[0], ports[1], ports[2]);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in servers on 127.0.0.1: http " + s.httpPort() + ", ftp " + s.ftpPort() + ", smtp " + s.smtpPort()
                + " (memoboard.http=http://127.0.0.1:" + s.httpPort() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", body;
        try {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            Object reply;
            synchronized (state) { reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q); }
            if (reply == null) { code = 404; body = "no such path"; type = "text/plain; charset=utf-8"; }
            else if (reply instanceof String text) { body = text; type = "text/plain; charset=utf-8"; }
            else body = GSON.toJson(reply);
        } catch (RuntimeException e) {
            code = 500;
            body = String.valueOf(e);
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private Object route(String method, String path, Map<String, String> q) {
        return switch (path) {
            case "/memoboard/service/checkVersion" -> obj("versionName", state.versionName, "versionCode", state.versionCode);
            case "/memoboard/service/login" -> login(q);
            case "/memoboard/service/forgotPassword" -> forgotPassword(q);
            case "/memoboard/service/drawerValue" -> {
                Employee e = state.byUserId(num(q, "userId"));
                yield obj("drawerlist", e == null ? List.of() : state.menus.getOrDefault(e.menu, List.of()));
            }
            case "/memoboard/memoReceive/getEmployeeWiseMemoCount" -> obj("empWiseList",
                    perEmployee(state.received(num(q, "empId")), m -> m.issuedBy, "memoFromId", "memoFromName", "totalCount"), "status", 1);
            case "/memoboard/memoReceive/getMemo" -> {
                int from = num(q, "memoFromId");
                yield obj("memoReceiveList", rows(state.received(num(q, "empId")).stream().filter(m -> m.issuedBy == from).toList()));
            }
            case "/memoboard/memoReceive/getMemoReceivedAfterUpdate" -> memoDetails(state.memo(num(q, "taskId")));
            case "/memoboard/memoReceive/getStatus" -> {
                Memo m = state.memo(num(q, "memoTaskId"));
                yield m == null ? fail("No such memo task")
                        : obj("status", 1, "workPercent", state.percent(m.taskId), "workCount", state.updatesOf(m.taskId).size());
            }
            case "/memoboard/memoReceive/workPercentage" -> String.valueOf(state.percent(num(q, "memoTaskId")));
            case "/memoboard/memoReceive/getAttachemt" -> {
                Update u = state.update(num(q, "workProgressTempId"));
                yield obj("attachmentList", u == null ? List.of() : slice(u.files, num(q, "minFileCount"), num(q, "maxFileCount")), "status", u == null ? 0 : 1);
            }
            case "/memoboard/memoReceive/getMoreWorkProgress" -> obj("moreWorkProgressEntityList",
                    slice(state.updatesOf(num(q, "taskId")), num(q, "minFileCount"), num(q, "maxFileCount")).stream().map(this::progress).toList(),
                    "status", 1);
            case "/memoboard/memoReceive/saveStatus" -> saveStatus(q);
            case "/memoboard/reviewMemo/getEmployeeWiseReviewMemo" -> obj("empWiseList",
                    perEmployee(state.issued(num(q, "empId"), 0), m -> m.to, "memoFromId", "memoFromName", "totalCount"), "status", 1);
            case "/memoboard/reviewMemo/getReviewMemoEmployeeWise" -> {
                List<Memo> memos = state.issued(num(q, "issuedBy"), num(q, "issuedTo"));
                List<Object> rows = new ArrayList<>();
                for (Memo m : memos) {
                    Update u = state.lastUpdate(m.taskId);
                    rows.add(obj("SlNo", rows.size() + 1, "taskId", m.taskId, "topic", m.topic, "memoType", m.type,
                            "memoWorkStatus", state.reviewKey(m), "WorkPercentage", state.percent(m.taskId),
                            "WorkProgressUpdateDate", u == null ? m.createDate : u.date));
                }
                yield obj("reviewMemoEmployeeWiseList", rows, "status", 1);
            }
            case "/memoboard/reviewMemo/getReviewMemoDetails" -> {
                int key = num(q, "workStatus");
                yield obj("reviewMemoReceiveList", rows(state.issued(num(q, "issuedBy"), num(q, "issuedTo")).stream()
                        .filter(m -> state.reviewKey(m) == key).toList()));
            }
            case "/memoboard/reviewMemo/saveMemoReview" -> saveReview(q);
            case "/api/swsend.asp" -> sms(q);
            case "/memoservice/GetAllCompany" -> table(state.companies.stream()
                    .map(c -> obj("intCompanyId", c.id, "strCompanyName", c.name, "strCompanyShortName", c.shortName)).toList());
            case "/memoservice/GetEmployee" -> {
                int company = num(q, "CompanyId");
                yield table(state.employees.stream().filter(e -> e.companyId == company)
                        .map(e -> obj("PK_intEmployeeId", e.id, "strEmployeeName", e.name, "Employee", e.code + " - " + e.name)).toList());
            }
            case "/memoservice/GetMemoCloseEmployee" -> table(perEmployee(state.issued(num(q, "EmployeeId"), 0), m -> m.to,
                    "intEmployeeId", "strEmployeeName", "TotalCount"));
            case "/memoservice/GetMemoCloseSubject" -> table(state.issued(num(q, "MemoIssuedBy"), num(q, "MemoIssueTo")).stream()
                    .map(m -> obj("intMemoId", m.taskId, "strMemoCode", m.memoNo, "strMemoSubject", m.topic, "strMemoCreateDate", m.createDate,
                            "intWorkPercent", state.percent(m.taskId), "strMemoType", m.type)).toList());
            case "/memoservice/GetCloseMemoDetails" -> {
                Memo m = state.memo(num(q, "MemoId"));
                yield table(m == null ? List.of() : List.of(obj("intMemoId", m.taskId, "strMemoCode", m.memoNo, "strTopic", m.topic,
                        "strTaskDetails", m.details, "dtCreateMemoDate", m.createDate, "dtTargetDate", m.targetDate,
                        "strMemoFrom", state.name(m.issuedBy), "strResopnsiblePrimary", state.name(m.to),
                        "strResponsibleInabsence", state.name(m.inAbsence), "strMemoType", m.type, "intWorkPercent", state.percent(m.taskId))));
            }
            case "/memoservice/GetWorkStatusUpdate" -> table(state.updatesOf(num(q, "MemoId")).stream()
                    .map(u -> obj("intWorkStatusId", u.id, "dtUpdateDate", u.date, "strEmployeeName", state.name(u.by),
                            "intWorkPercent", u.percent, "strRemarks", u.remarks)).toList());
            case "/memoservice/GetWorkStatusDetails" -> {
                Update u = state.update(num(q, "WorkStatusId"));
                Review r = state.reviewOf(u);
                yield table(u == null ? List.of() : List.of(obj("intWorkStatusId", u.id, "strUpdatedBy", state.name(u.by),
                        "dtUpdatedDate", u.date, "strRemarks", u.remarks, "intWorkPercent", u.percent,
                        "strReviewedBy", r == null ? "" : state.name(r.by), "dtReviewDate", r == null ? "" : r.date,
                        "strReviewRemarks", r == null ? "" : r.remarks)));
            }
            case "/memoservice/SaveMemoFiles" -> saveMemoFiles(q);
            case "/memoservice/SaveMemo" -> "POST".equals(method) ? createMemo(q) : closeMemo(q);
            default -> null;
        };
    }

    // ---------------------------------------------------------------- memoboard web service

    private Object login(Map<String, String> q) {
        Employee e = state.byLogin(q.getOrDefault("userEmail", "").trim());
        if (e == null) return obj("intLoginStatus", 0, "strMessage", "Invalid User ID");
        if (!e.password.equals(q.get("password"))) return obj("intLoginStatus", 0, "strMessage", "Invalid Password");
        State.Company c = state.company(e.companyId);
        return obj("intLoginStatus", 1, "strMessage", "Login Successful", "intEmployeeId", e.id, "strUserId", e.userId,
                "strUserName", e.loginId, "strEmployeeCode", e.code, "strEmployeename", e.name, "strDesignationName", e.designation,
                "strDepartmentName", e.department, "strEmployeeEmail", e.email, "strEmployeeContact", e.mobile,
                "FK_intCompanyId", e.companyId, "strCompanyname", c.name, "strCompanyShortName", c.shortName);
    }

    private Object forgotPassword(Map<String, String> q) {
        Employee e = state.byLogin(q.getOrDefault("userName", "").trim());
        return e == null ? obj("status", "Invalid User")
                : obj("status", "Valid User", "emailId", e.email, "mobNo", e.mobile, "password", e.password);
    }

    /** Memo rows as MemoReceiveList / ReviewMemoReceiveList read them, numbered from 1. */
    private List<Object> rows(List<Memo> memos) {
        List<Object> rows = new ArrayList<>();
        for (Memo m : memos) {
            Update u = state.lastUpdate(m.taskId);
            Review r = state.lastReview(m.taskId);
            Map<String, Object> task = obj("taskDetails", m.details, "primaryResponsible", state.name(m.to),
                    "inAbsence", state.name(m.inAbsence), "taskStartDate", m.startDate, "taskTargetDate", m.targetDate, "memoType", m.type,
                    "updatedDate", get(u, x -> x.date), "updatedBy", u == null ? "" : state.name(u.by), "remarks", get(u, x -> x.remarks));
            rows.add(obj("memoSlNo", String.valueOf(rows.size() + 1), "memoId", m.id, "memoTaskId", m.taskId, "memoNo", m.memoNo,
                    "topic", m.topic, "memoCreateDate", m.createDate, "memoStartDate", m.startDate, "memotargetDate", m.targetDate,
                    "memoFromName", state.name(m.issuedBy), "memoToName", state.name(m.to), "taskPercent", state.percent(m.taskId),
                    "workCount", state.updatesOf(m.taskId).size(), "reviewDate", get(r, x -> x.date),
                    "reviewRemarks", get(r, x -> x.remarks), "reviewedBy", r == null ? "" : state.name(r.by), "memoChildLists", List.of(task)));
        }
        return rows;
    }

    private Object memoDetails(Memo m) {
        if (m == null) return obj("memoReceiveAfterUpdateModel", List.of(), "status", 0, "message", "No such memo task");
        Update u = state.lastUpdate(m.taskId);
        Review r = state.lastReview(m.taskId);
        List<String> stakeholders = m.stakeholders.stream().map(state::name).toList();
        return obj("memoReceiveAfterUpdateModel", List.of(obj("SlNo", 1, "intMemoId", m.id, "intMemoTaskId", m.taskId,
                "strMemoNo", m.memoNo, "strTopic", m.topic, "strSubjectDescription", m.details, "strMemoType", m.type,
                "strMemoFromName", state.name(m.issuedBy), "strMemoToName", state.name(m.to), "strPrimaryResponsible", state.name(m.to),
                "strInAbsense", state.name(m.inAbsence), "strSelectedStakeholder", String.join(",", stakeholders),
                "strMemoCreateDate", m.createDate, "strMemoStartDate", m.startDate, "strMemoTargetDate", m.targetDate,
                "strTaskStartDate", m.startDate, "strTaskTargetDate", m.targetDate,
                "strLastUpdateOn", get(u, x -> x.date), "strLastUpdatedBy", u == null ? "" : state.name(u.by),
                "strLastUpdatePercentage", String.valueOf(state.percent(m.taskId)), "strUpdatedRemarks", get(u, x -> x.remarks),
                "TaskPercentage", state.percent(m.taskId), "WorkCount", state.updatesOf(m.taskId).size(),
                "strReviewDate", get(r, x -> x.date), "strReviewedBy", r == null ? "" : state.name(r.by),
                "strReviewRemarks", get(r, x -> x.remarks), "strLastReviewPercentage", r == null ? 0 : r.percent)),
                "status", 1, "message", "Success");
    }

    /** A MoreWorkProgressEntityList row: one status update with the review made of it. */
    private Object progress(Update u) {
        Review r = state.reviewOf(u);
        return obj("workStatusID", u.id, "taskId", u.taskId, "workPercent", String.valueOf(u.percent), "remarks", u.remarks,
                "updatedBy", state.name(u.by), "updatedDate", u.date, "reviewRemarks", get(r, x -> x.remarks),
                "reviewedBy", r == null ? "" : state.name(r.by), "reviewDate", get(r, x -> x.date));
    }

    /** The JSON of retrofit/model/SendSaveStatus and SendUploadImageInformation. */
    static class SaveStatus { int MeetingDetailsId, companyId, createMemoId, empId, userId, workPercentage; String remarks, updatedDate; }
    static class ImageInformation { int memoTaskId; String memoType, entryBy; List<String> realNameList, nameAfterChangeList; }

    private Object saveStatus(Map<String, String> q) {
        SaveStatus s = read(q.get("value"), SaveStatus.class);
        if (s == null) return fail("value is not a status JSON");
        Memo m = state.memo(s.createMemoId > 0 ? s.createMemoId : s.MeetingDetailsId);
        if (m == null) return fail("No such memo task");
        if (!m.isOpen()) return fail("This memo is " + m.state);
        if (state.employee(s.empId) == null) return fail("Unknown employee");
        if (s.remarks == null || s.remarks.isBlank()) return fail("Please provide remarks");
        if (s.workPercentage < 0 || s.workPercentage > 100) return fail("Work percentage must be between 0 and 100");
        Update u = new Update();
        u.id = state.nextUpdateId();
        u.taskId = m.taskId;
        u.by = s.empId;
        u.percent = s.workPercentage;
        u.remarks = s.remarks.trim();
        u.date = s.updatedDate == null || s.updatedDate.isBlank() ? today() : s.updatedDate;
        ImageInformation img = read(q.get("imageInformation"), ImageInformation.class);
        if (img != null && img.nameAfterChangeList != null) {
            for (int i = 0; i < img.nameAfterChangeList.size(); i++) {
                String generated = img.nameAfterChangeList.get(i);
                boolean named = img.realNameList != null && i < img.realNameList.size();
                u.files.add(new FileRef(named ? img.realNameList.get(i) : generated, generated));
            }
        }
        state.updates.add(u);
        return obj("status", 1, "message", "Status updated successfully");
    }

    /** The JSON of retrofit/model/SaveReviewStatus (every value a string). */
    static class ReviewStatus { String employeeId, memoTaskId, memoType, memoWorkStatusId, reviewRemarks, workPercentage; }

    private Object saveReview(Map<String, String> q) {
        ReviewStatus s = read(q.get("value"), ReviewStatus.class);
        if (s == null) return fail("value is not a review JSON");
        Memo m = state.memo(toInt(s.memoTaskId));
        if (m == null) return fail("No such memo task");
        if (!m.isOpen()) return fail("This memo is " + m.state);
        if (toInt(s.employeeId) != m.issuedBy) return fail("Only the issuer of a memo can review it");
        if (s.reviewRemarks == null || s.reviewRemarks.isBlank()) return fail("Please provide review remarks");
        int percent = toInt(s.workPercentage, -1);
        if (percent < 0 || percent > 100) return fail("Work percentage must be between 0 and 100");
        Review r = new Review();
        r.id = state.nextReviewId();
        r.taskId = m.taskId;
        Update last = state.lastUpdate(m.taskId);
        r.workStatusId = last == null ? 0 : last.id;
        r.by = m.issuedBy;
        r.percent = percent;
        r.remarks = s.reviewRemarks.trim();
        r.date = today();
        state.reviews.add(r);
        return obj("status", 1, "message", "Review saved successfully");
    }

    // ---------------------------------------------------------------- SMS gateway

    private String sms(Map<String, String> q) {
        for (String field : List.of("username", "password", "sender", "sendto", "message", "Enterprise")) {
            if (q.getOrDefault(field, "").isBlank()) return "ERROR: missing " + field;
        }
        String to = q.get("sendto").trim();
        if (!to.matches("(\\+?91)?[6-9]\\d{9}")) return "ERROR: invalid mobile number " + to;
        state.sms.computeIfAbsent(to, k -> new ArrayList<>()).add(q.get("message"));
        return "sent";
    }

    // ---------------------------------------------------------------- company service

    private Object saveMemoFiles(Map<String, String> q) {
        List<Map<String, String>> rows = read(q.get("MemoFiles"), ROWS);
        if (rows == null || rows.isEmpty()) return obj("Message", "MemoFiles must be a JSON array of files");
        for (Map<String, String> row : rows) {
            if (state.byUserId(toInt(row.get("UserId"))) == null) return obj("Message", "Unknown user " + row.get("UserId"));
            if (row.getOrDefault("GeneratedFileName", "").isBlank()) return obj("Message", "GeneratedFileName is required");
        }
        for (Map<String, String> row : rows) {
            String generated = row.get("GeneratedFileName");
            state.pendingFiles.computeIfAbsent(toInt(row.get("UserId")), k -> new ArrayList<>())
                    .add(new FileRef(row.getOrDefault("FileName", generated), generated));
        }
        return table(List.of(obj("intOutPut", rows.size())));
    }

    private Object createMemo(Map<String, String> q) {
        List<Map<String, String>> rows = read(q.get("MemoDetail"), ROWS);
        if (rows == null || rows.isEmpty()) return obj("Message", "MemoDetail must be a JSON array with one memo");
        Map<String, String> d = rows.get(0);
        Employee issuer = state.byUserId(toInt(d.get("UserId")));
        if (issuer == null) return obj("Message", "Unknown user " + d.get("UserId"));
        if (d.getOrDefault("MemoSubject", "").isBlank()) return obj("Message", "MemoSubject is required");
        Employee to = state.byName(d.getOrDefault("ResponsiblePrimary", ""));
        if (to == null) return obj("Message", "Unknown employee in ResponsiblePrimary: " + d.get("ResponsiblePrimary"));
        String absent = d.getOrDefault("ResponsibleInabsence", "");
        Employee inAbsence = absent.isBlank() ? null : state.byName(absent);
        if (!absent.isBlank() && inAbsence == null) return obj("Message", "Unknown employee in ResponsibleInabsence: " + absent);
        List<Integer> stakeholders = new ArrayList<>();
        for (String name : d.getOrDefault("SelectedStakeholder", "").split(",")) {
            if (name.isBlank()) continue;
            Employee e = state.byName(name);
            if (e == null) return obj("Message", "Unknown employee in SelectedStakeholder: " + name.trim());
            stakeholders.add(e.id);
        }
        Memo m = new Memo();
        m.id = state.nextMemoId();
        m.taskId = state.nextTaskId();
        m.memoNo = String.format("MEMO/%s/%04d", state.company(issuer.companyId).shortName, m.id);
        m.topic = d.get("MemoSubject").trim();
        m.details = d.getOrDefault("SubjectDescription", "");
        m.issuedBy = issuer.id;
        m.to = to.id;
        m.inAbsence = inAbsence == null ? 0 : inAbsence.id;
        m.stakeholders = stakeholders;
        m.createDate = d.getOrDefault("MemoCreateDate", "").isBlank() ? today() : d.get("MemoCreateDate");
        m.startDate = d.getOrDefault("StartDate", "");
        m.targetDate = d.getOrDefault("TargetDate", "");
        m.review = d.get("ReviewSchedule");
        m.repeat = d.get("RepeatSchedule");
        m.importance = d.get("ImportanceLevel");
        List<FileRef> files = state.pendingFiles.remove(issuer.userId);
        if (files != null) m.files = files;
        state.memos.add(m);
        return table(List.of(obj("intOutPut", 1, "intMemoId", m.id, "strMemoCode", m.memoNo)));
    }

    private Object closeMemo(Map<String, String> q) {
        Memo m = state.memo(num(q, "MemotaskId"));
        if (m == null) return obj("Message", "No such memo task");
        if (!m.isOpen()) return obj("Message", "This memo is already " + m.state);
        String type = q.getOrDefault("MemoCloseType", "");
        if (!type.equals("C") && !type.equals("D")) return obj("Message", "MemoCloseType must be C (close) or D (drop)");
        if (num(q, "EmployeeId") != m.issuedBy) return obj("Message", "Only the issuer of a memo can close or drop it");
        if (q.getOrDefault("Remarks", "").isBlank()) return obj("Message", "Remarks are required");
        if (type.equals("C") && state.percent(m.taskId) != 100) return obj("Message", "Only a memo at 100% can be closed");
        m.state = type.equals("C") ? "closed" : "dropped";
        m.closeRemarks = q.get("Remarks").trim();
        m.closedBy = m.issuedBy;
        m.closedOn = today();
        return table(List.of(obj("intOutPut", 1)));
    }

    // ---------------------------------------------------------------- helpers

    /** Counts memos per employee (issuer or To), as rows {idKey, nameKey, countKey}. */
    private List<Object> perEmployee(List<Memo> memos, ToIntFunction<Memo> who, String idKey, String nameKey, String countKey) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Memo m : memos) counts.merge(who.applyAsInt(m), 1, Integer::sum);
        List<Object> rows = new ArrayList<>();
        counts.forEach((id, n) -> rows.add(obj(idKey, id, nameKey, state.name(id), countKey, n)));
        return rows;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> table(List<?> rows) { return obj("Table", rows); }

    private static Map<String, Object> fail(String message) { return obj("status", 0, "message", message); }

    private static <T> String get(T x, Function<T, String> f) { return x == null ? "" : f.apply(x); }

    /** Entries from..to (exclusive) of a list, clamped to it. */
    private static <T> List<T> slice(List<T> list, int from, int to) {
        int a = Math.max(0, Math.min(from, list.size())), b = Math.max(a, Math.min(to, list.size()));
        return list.subList(a, b);
    }

    private static <T> T read(String json, Class<T> type) { return read(json, TypeToken.get(type)); }

    private static <T> T read(String json, TypeToken<T> type) {
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int num(Map<String, String> q, String key) { return toInt(q.get(key)); }

    private static int toInt(String s) { return toInt(s, 0); }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return m;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return m;
    }

    private static String today() { return LocalDate.now().toString(); }

    /** A small plain picture, so a seeded attachment name is a real JPEG on FTP. */
    private static void writePicture(Path file) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(file.getFileName().toString().hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        try {
            ImageIO.write(img, "jpg", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
