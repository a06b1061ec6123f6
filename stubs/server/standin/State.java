// The stand-in servers' state (staff, companies, menus, memos, status updates, reviews, SMS), seeded from /standin/seed.json; used by StandIn, for tests and the README's start command.
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** What the servers know. Fields are public and read by tests; StandIn changes them under its lock. */
public class State {
    public static class Company { public int id; public String name, shortName; }

    public static class Employee {
        public int id, userId, companyId;
        public String loginId, password, name, code, designation, department, email, mobile, menu;
    }

    /** A drawer header; field names are the JSON names DrawerResponse reads. */
    public static class Header { public String headername; public List<Child> childlist = new ArrayList<>(); }
    public static class Child { public int childId; public String childName; }

    /** A file kept on FTP: the name on the phone and the name it was stored under. */
    public static class FileRef {
        public String fileName, generatedFileName;
        public FileRef() {}
        public FileRef(String fileName, String generatedFileName) { this.fileName = fileName; this.generatedFileName = generatedFileName; }
    }

    /** One memo with its single task; every call of the app names it by taskId. inAbsence 0 = nobody. */
    public static class Memo {
        public int id, taskId, issuedBy, to, inAbsence;
        public String type = "Memo", memoNo, topic, details, createDate, startDate, targetDate, review, repeat, importance;
        public List<Integer> stakeholders = new ArrayList<>();
        public List<FileRef> files = new ArrayList<>();
        /** "open", "closed" or "dropped". */
        public String state = "open";
        public String closeRemarks, closedOn;
        public int closedBy;
        public boolean isOpen() { return "open".equals(state); }
    }

    /** A work status update (its id is the work status id). */
    public static class Update {
        public int id, taskId, by, percent;
        public String remarks, date;
        public List<FileRef> files = new ArrayList<>();
    }

    /** A review by the issuer, of the update that was the latest when it was made (0 = none). */
    public static class Review {
        public int id, taskId, workStatusId, by, percent;
        public String remarks, date;
    }

    public String versionName;
    public int versionCode;
    public List<Company> companies = new ArrayList<>();
    public List<Employee> employees = new ArrayList<>();
    public Map<String, List<Header>> menus = new LinkedHashMap<>();
    public List<Memo> memos = new ArrayList<>();
    public List<Update> updates = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    /** SMS texts received by the gateway, per mobile number, oldest first. */
    public Map<String, List<String>> sms = new LinkedHashMap<>();
    /** Files announced by SaveMemoFiles (per user id), attached to that user's next SaveMemo. */
    public Map<Integer, List<FileRef>> pendingFiles = new LinkedHashMap<>();

    public static State seed() {
        try (var in = State.class.getResourceAsStream("/standin/seed.json")) {
            return new Gson().fromJson(new InputStreamReader(Objects.requireNonNull(in, "/standin/seed.json"), StandardCharsets.UTF_8), State.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Employee employee(int id) { return employees.stream().filter(e -> e.id == id).findFirst().orElse(null); }
    public Employee byUserId(int userId) { return employees.stream().filter(e -> e.userId == userId).findFirst().orElse(null); }
    public Employee byLogin(String login) {
        return employees.stream().filter(e -> e.loginId.equalsIgnoreCase(login) || e.email.equalsIgnoreCase(login)).findFirst().orElse(null);
    }
    public Employee byName(String name) { return employees.stream().filter(e -> e.name.equalsIgnoreCase(name.trim())).findFirst().orElse(null); }
    public Company company(int id) { return companies.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    public Memo memo(int taskId) { return memos.stream().filter(m -> m.taskId == taskId).findFirst().orElse(null); }
    public Update update(int id) { return updates.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    public String name(int employeeId) { Employee e = employee(employeeId); return e == null ? "" : e.name; }

    public List<Update> updatesOf(int taskId) { return updates.stream().filter(u -> u.taskId == taskId).toList(); }
    public Update lastUpdate(int taskId) { List<Update> l = updatesOf(taskId); return l.isEmpty() ? null : l.get(l.size() - 1); }
    public int percent(int taskId) { Update u = lastUpdate(taskId); return u == null ? 0 : u.percent; }

    public Review lastReview(int taskId) {
        return reviews.stream().filter(r -> r.taskId == taskId).reduce((a, b) -> b).orElse(null);
    }
    public Review reviewOf(Update u) {
        return u == null ? null : reviews.stream().filter(r -> r.workStatusId == u.id).reduce((a, b) -> b).orElse(null);
    }

    /** Open memos the employee has to work on: sent to them, or to them in the To person's absence. */
    public List<Memo> received(int employeeId) {
        return memos.stream().filter(m -> m.isOpen() && (m.to == employeeId || m.inAbsence == employeeId)).toList();
    }
    /** Open memos issued by one employee (to one employee when to != 0). */
    public List<Memo> issued(int issuedBy, int to) {
        return memos.stream().filter(m -> m.isOpen() && m.issuedBy == issuedBy && (to == 0 || m.to == to)).toList();
    }

    /** The code a review row carries as memoWorkStatus and the details call sends back: the latest update's id, else minus the task id. */
    public int reviewKey(Memo m) { Update u = lastUpdate(m.taskId); return u == null ? -m.taskId : u.id; }

    public int nextMemoId() { return memos.stream().mapToInt(m -> m.id).max().orElse(0) + 1; }
    public int nextTaskId() { return memos.stream().mapToInt(m -> m.taskId).max().orElse(5000) + 1; }
    public int nextUpdateId() { return updates.stream().mapToInt(u -> u.id).max().orElse(0) + 1; }
    public int nextReviewId() { return reviews.stream().mapToInt(r -> r.id).max().orElse(0) + 1; }
}
