package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in for the learning platform's server (the real one cannot be had here): the app's whole
 * HTTP API (ApiService), the update check, the files under the download prefix, the survey, news and
 * share pages, and the video-information API, on a loopback port. Its data comes from seed.json
 * beside it; every answer is worked out from the request and that data, and every change (login
 * password, profile, avatar, practice, exam, assessment, video time) lasts while it runs.
 * Start it alone: see the README.
 */
public class PlatformServer {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String ROOT = "/LearningPlatform/";
    private final JsonObject db;
    private final File folder;
    private final HttpServer http;
    private final Map<String, Handler> api = new HashMap<>();
    private int nextId = 1000;
    /** Requests whose path holds this text get no answer, as on a lost network; null: none. */
    private volatile String unreachable;
    private final AtomicInteger dropped = new AtomicInteger();

    /** Thrown by a handler for an answer with a non-200 status and a message. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        JsonElement handle(Map<String, String> form, Request request);
    }

    /** What the handler may need besides the form: the server's address and uploaded bytes. */
    static class Request {
        final String base;
        final byte[] upload;
        final String uploadName;
        final JsonObject envelope = new JsonObject();

        Request(String base, byte[] upload, String uploadName) {
            this.base = base;
            this.upload = upload;
            this.uploadName = uploadName;
        }
    }

    public PlatformServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.db = new JsonParser().parse(new String(Files.readAllBytes(new File(folder, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveTimes(db, startOfToday());
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 1 ? args[1] : "stubs/server");
        PlatformServer server = new PlatformServer(folder, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("learning platform stand-in on http://127.0.0.1:" + server.port());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Leaves the requests whose path holds the given text unanswered ("" for all), or none for null. */
    public void setUnreachable(String pathPart) {
        unreachable = pathPart;
    }

    /** How many requests were left unanswered so far. */
    public int dropped() {
        return dropped.get();
    }

    // ---- data -------------------------------------------------------------------------------

    private static long startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    /** Turns every "xInDays" / "xInHours" of the seed into x, in milliseconds from today / now. */
    private static void resolveTimes(JsonElement element, long today) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveTimes(item, today);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                JsonElement value = object.get(key);
                if (key.endsWith("InDays")) {
                    object.addProperty(key.substring(0, key.length() - 6), today + (long) (value.getAsDouble() * DAY));
                    object.remove(key);
                } else if (key.endsWith("InHours")) {
                    object.addProperty(key.substring(0, key.length() - 7), System.currentTimeMillis() + (long) (value.getAsDouble() * 3600_000L));
                    object.remove(key);
                } else {
                    resolveTimes(value, today);
                }
            }
        }
    }

    private JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static List<JsonObject> where(JsonArray table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table) {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject find(JsonArray table, String key, int value, String notFound) {
        List<JsonObject> rows = where(table, row -> row.has(key) && row.get(key).getAsInt() == value);
        if (rows.isEmpty()) {
            throw new Failure(404, notFound);
        }
        return rows.get(0);
    }

    private static int intField(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "缺少参数：" + name);
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, "参数错误：" + name);
        }
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "缺少参数：" + name);
        }
        return value;
    }

    private JsonObject user(Map<String, String> form, String name) {
        return find(table("users"), "userId", intField(form, name), "用户不存在！");
    }

    private static JsonObject copy(JsonObject row, String... without) {
        JsonObject copy = row.deepCopy();
        for (String key : without) {
            copy.remove(key);
        }
        return copy;
    }

    /** One page (from 1) of the rows, as {list, hasNextPage}. */
    private static JsonObject page(List<JsonObject> rows, int page) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        data.add("list", list);
        data.addProperty("hasNextPage", rows.size() > from + PAGE_SIZE);
        return data;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private List<JsonObject> classesOf(int userId) {
        return where(table("classes"), c -> c.getAsJsonArray("studentIds").contains(new JsonPrimitive(userId)));
    }

    private JsonObject classTime(int timesId) {
        return find(table("classTimes"), "timesId", timesId, "课次不存在！");
    }

    private List<JsonObject> knowledgeOf(JsonObject classTime) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement k : classTime.getAsJsonArray("knowledge")) {
            JsonObject knowledge = k.getAsJsonObject().deepCopy();
            knowledge.addProperty("fkTimesId", classTime.get("timesId").getAsInt());
            rows.add(knowledge);
        }
        return rows;
    }

    private JsonElement studyResult(int userId, int timesId) {
        List<JsonObject> rows = where(table("studyResults"), r -> r.get("userId").getAsInt() == userId && r.get("fkTimesId").getAsInt() == timesId);
        return rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0);
    }

    /** The practice statistics of a user in a class time, from the practice submissions. */
    private JsonObject studySchedule(int userId, int timesId) {
        List<JsonObject> rows = where(table("practiceRecords"), r -> r.get("userId").getAsInt() == userId && r.get("timesId").getAsInt() == timesId);
        int best = 0;
        long first = 0;
        long last = 0;
        long millis = 0;
        for (JsonObject row : rows) {
            best = Math.max(best, row.get("score").getAsInt());
            long start = row.get("startTime").getAsLong();
            long end = row.get("endTime").getAsLong();
            first = first == 0 ? start : Math.min(first, start);
            last = Math.max(last, end);
            millis += Math.max(0, end - start);
        }
        JsonObject data = new JsonObject();
        data.addProperty("practiceCumulativeHours", String.valueOf(millis / 60_000));
        data.addProperty("practiceScore", best);
        data.addProperty("practiceSubmitCount", rows.size());
        data.addProperty("practiceFirstTime", first);
        data.addProperty("practiceFinalTime", last);
        return data;
    }

    /** Grades ";"-separated answers ("A,C" for several options, "Z" unanswered) against the keys. */
    static int grade(String userKeys, String questionKeys) {
        String[] answers = userKeys.split(";");
        String[] keys = questionKeys.split(";");
        int right = 0;
        for (int i = 0; i < keys.length; i++) {
            if (i < answers.length && sortedOptions(answers[i]).equals(sortedOptions(keys[i]))) {
                right++;
            }
        }
        return keys.length == 0 ? 0 : Math.round(right * 100f / keys.length);
    }

    private static String sortedOptions(String answer) {
        String[] options = answer.trim().split(",");
        Arrays.sort(options);
        return String.join(",", options);
    }

    private static String keysOf(JsonArray paper) {
        List<String> keys = new ArrayList<>();
        for (JsonElement question : paper) {
            keys.add(question.getAsJsonObject().get("key").getAsString());
        }
        return String.join(";", keys);
    }

    // ---- the API ----------------------------------------------------------------------------

    private void routes() {
        api.put("stu/user/login", (form, request) -> {
            String account = field(form, "account");
            String password = field(form, "password");
            List<JsonObject> users = where(table("users"), u -> account.equals(u.get("account").getAsString()));
            if (users.isEmpty() || !password.equals(users.get(0).get("password").getAsString())) {
                throw new Failure(400, "账号或密码错误！");
            }
            request.envelope.addProperty("message", "登录成功！");
            JsonObject login = new JsonObject();
            login.add("userId", users.get(0).get("userId"));
            login.add("account", users.get(0).get("account"));
            return login;
        });
        api.put("stu/user/getSelfInfo", (form, request) -> {
            JsonObject user = copy(user(form, "user_id"), "password", "consultantId");
            JsonObject stored = user(form, "user_id");
            if (stored.has("consultantId")) {
                user.add("consultant", copy(find(table("users"), "userId", stored.get("consultantId").getAsInt(), "顾问不存在！"), "password"));
            }
            return user;
        });
        api.put("stu/user/updatePassword", (form, request) -> {
            JsonObject user = user(form, "user_id");
            if (!field(form, "oldPassword").equals(user.get("password").getAsString())) {
                throw new Failure(400, "原密码错误！");
            }
            user.addProperty("password", field(form, "newPassword"));
            request.envelope.addProperty("message", "修改成功！");
            return JsonNull.INSTANCE;
        });
        api.put("stu/user/updateSelfInfo", (form, request) -> {
            JsonObject user = user(form, "user_id");
            String[][] fields = {{"username", "name"}, {"user_phone", "userPhone"}, {"head_img_url", "headImgUrl"}};
            for (String[] pair : fields) {
                if (form.containsKey(pair[0])) {
                    user.addProperty(pair[1], form.get(pair[0]));
                }
            }
            if (form.containsKey("sex")) {
                user.addProperty("sex", intField(form, "sex"));
            }
            if (form.containsKey("birthday")) {
                try {
                    user.addProperty("birth", new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(form.get("birthday")).getTime());
                } catch (ParseException e) {
                    throw new Failure(400, "日期格式错误！");
                }
            }
            request.envelope.addProperty("message", "修改成功！");
            return JsonNull.INSTANCE;
        });
        api.put("system/uploadFile", (form, request) -> {
            if (request.upload == null) {
                throw new Failure(400, "缺少文件！");
            }
            String path = "upload/" + (nextId++) + "_" + request.uploadName;
            try {
                File file = new File(folder, "files/" + path);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), request.upload);
            } catch (IOException e) {
                throw new Failure(500, "保存失败！");
            }
            request.envelope.addProperty("message", "上传成功！");
            JsonObject info = new JsonObject();
            info.addProperty("path", path);
            JsonArray data = new JsonArray();
            data.add(info);
            return data;
        });
        api.put("system/getIndexContent", (form, request) -> {
            JsonObject data = new JsonObject();
            data.add("notices", table("notices"));
            JsonObject pictures = new JsonObject();
            pictures.add("app", table("banners"));
            pictures.add("pc", new JsonArray());
            data.add("pictures", pictures);
            return data;
        });
        api.put("news/getPublishNews", (form, request) -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject item : where(table("news"), n -> true)) {
                JsonObject row = copy(item, "content");
                row.addProperty("publishTime", String.valueOf(item.get("publishTime").getAsLong()));
                if (!item.get("newsImgPath").getAsString().isEmpty()) {
                    row.addProperty("newsImgPath", request.base + ROOT + "ftp/" + item.get("newsImgPath").getAsString());
                }
                news.add(row);
            }
            return page(news, intField(form, "page"));
        });
        api.put("stu/class/getClass", (form, request) -> {
            user(form, "user_id");
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject c : classesOf(intField(form, "user_id"))) {
                JsonObject row = copy(c, "studentIds", "teacherId");
                row.add("teacher", copy(find(table("users"), "userId", c.get("teacherId").getAsInt(), "讲师不存在！"), "password"));
                classes.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", array(classes));
            return data;
        });
        api.put("stu/schedule/getScheduleMapByClassId", (form, request) -> {
            int classId = intField(form, "class_id");
            return array(where(table("schedules"), s -> s.get("classId").getAsInt() == classId));
        });
        api.put("stu/schedule/getScheduleBySelf", (form, request) -> {
            List<JsonObject> schedules = new ArrayList<>();
            for (JsonObject c : classesOf(user(form, "user_id").get("userId").getAsInt())) {
                schedules.addAll(where(table("schedules"), s -> s.get("classId").getAsInt() == c.get("classId").getAsInt()));
            }
            return array(schedules);
        });
        api.put("stu/schedule/getSchedulesByIdPC", (form, request) -> {
            int scheduleId = intField(form, "schedule_id");
            List<JsonObject> times = new ArrayList<>();
            for (JsonObject t : where(table("classTimes"), t -> t.get("scheduleId").getAsInt() == scheduleId)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"timesId", "name", "studyDate"}) {
                    row.add(key, t.get(key));
                }
                row.add("knowledgeList", array(knowledgeOf(t)));
                times.add(row);
            }
            return array(times);
        });
        api.put("stu/schedule/getScheduleDetailsByTimesId", (form, request) -> array(knowledgeOf(classTime(intField(form, "times_id")))));
        api.put("stu/schedule/getTimesInfoByTimesId", (form, request) -> {
            int userId = intField(form, "userId");
            JsonObject time = classTime(intField(form, "timesId"));
            JsonObject data = new JsonObject();
            data.addProperty("hasPractice", time.has("practice") && time.getAsJsonArray("practice").size() > 0);
            data.addProperty("hasExam", time.has("examId"));
            data.add("result", studyResult(userId, time.get("timesId").getAsInt()));
            data.add("studySchedule", studySchedule(userId, time.get("timesId").getAsInt()));
            return data;
        });
        api.put("stu/study/getPracticeByTimesId/app", (form, request) -> {
            JsonObject time = classTime(intField(form, "timesId"));
            return time.has("practice") ? time.getAsJsonArray("practice") : new JsonArray();
        });
        api.put("stu/study/submitPractice/app", (form, request) -> {
            int total = intField(form, "totalCount");
            JsonObject record = new JsonObject();
            record.addProperty("userId", user(form, "userId").get("userId").getAsInt());
            record.addProperty("timesId", classTime(intField(form, "timesId")).get("timesId").getAsInt());
            record.addProperty("answers", field(form, "answers"));
            record.addProperty("score", total == 0 ? 0 : Math.round(intField(form, "correctCount") * 100f / total));
            record.addProperty("startTime", Long.parseLong(field(form, "startTime")));
            record.addProperty("endTime", Long.parseLong(field(form, "endTime")));
            table("practiceRecords").add(record);
            request.envelope.addProperty("message", "提交成功！");
            return JsonNull.INSTANCE;
        });
        api.put("stu/study/getStudyScheduleByTimesId", (form, request) ->
                studySchedule(intField(form, "user_id"), classTime(intField(form, "times_id")).get("timesId").getAsInt()));
        api.put("stu/study/getSelfStudyResult", (form, request) -> {
            int userId = user(form, "user_id").get("userId").getAsInt();
            return page(where(table("studyResults"), r -> r.get("userId").getAsInt() == userId), intField(form, "page"));
        });
        api.put("stu/study/getSelfStudyResultById", (form, request) -> {
            int userId = intField(form, "user_id");
            JsonObject result = find(table("studyResults"), "resultId", intField(form, "result_id"), "学习报告不存在！");
            if (result.get("userId").getAsInt() != userId) {
                throw new Failure(404, "学习报告不存在！");
            }
            return result;
        });
        api.put("stu/study/updateAssessment", (form, request) -> {
            int userId = user(form, "user_id").get("userId").getAsInt();
            JsonObject time = classTime(intField(form, "times_id"));
            JsonElement existing = studyResult(userId, time.get("timesId").getAsInt());
            JsonObject result;
            if (existing.isJsonNull()) {
                result = new JsonObject();
                result.addProperty("resultId", nextId++);
                result.addProperty("fkTimesId", time.get("timesId").getAsInt());
                result.addProperty("userId", userId);
                result.addProperty("classTimeName", time.get("name").getAsString());
                int classId = find(table("schedules"), "scheduleId", time.get("scheduleId").getAsInt(), "课表不存在！").get("classId").getAsInt();
                result.addProperty("classId", classId);
                result.addProperty("createUserName", find(table("classes"), "classId", classId, "班级不存在！").get("name").getAsString());
                result.addProperty("createTime", System.currentTimeMillis());
                table("studyResults").add(result);
            } else {
                result = existing.getAsJsonObject();
            }
            result.addProperty("selfAssessment", field(form, "assessment"));
            request.envelope.addProperty("message", "保存成功！");
            return JsonNull.INSTANCE;
        });
        api.put("stu/study/getAttendance", (form, request) -> {
            int userId = user(form, "user_id").get("userId").getAsInt();
            return page(where(table("attendance"), r -> r.get("userId").getAsInt() == userId), intField(form, "page"));
        });
        api.put("stu/study/afterVideoPlay", (form, request) -> {
            JsonObject record = new JsonObject();
            record.addProperty("userId", user(form, "user_id").get("userId").getAsInt());
            record.addProperty("timesId", intField(form, "timesId"));
            record.addProperty("startTime", field(form, "startTime"));
            record.addProperty("endTime", field(form, "endTime"));
            table("videoRecords").add(record);
            request.envelope.addProperty("message", "记录成功！");
            return JsonNull.INSTANCE;
        });
        api.put("code/getCodeHistorys", (form, request) -> {
            int userId = intField(form, "userId");
            int timesId = intField(form, "timesId");
            return page(where(table("codeHistorys"), c -> c.get("fk_user_id").getAsInt() == userId && c.get("fk_times_id").getAsInt() == timesId), intField(form, "page"));
        });
        api.put("word/getWordsBytimesId", (form, request) -> {
            JsonObject time = classTime(intField(form, "timesId"));
            JsonObject data = new JsonObject();
            data.add("list", time.has("words") ? time.getAsJsonArray("words") : new JsonArray());
            data.addProperty("hasNextPage", false);
            return data;
        });
        api.put("stu/project/getProjects", (form, request) -> {
            user(form, "user_id");
            int scheduleId = intField(form, "schedule_id");
            JsonArray details = new JsonArray();
            for (JsonObject project : where(table("projects"), p -> p.get("scheduleId").getAsInt() == scheduleId)) {
                details.addAll(project.getAsJsonArray("details"));
            }
            JsonObject score = new JsonObject();
            score.add("projectScoreDetails", details);
            return score;
        });
        api.put("stu/share/addProjectShare", (form, request) -> {
            user(form, "user_id");
            int detailsId = intField(form, "details_id");
            JsonObject work = null;
            for (JsonObject project : where(table("projects"), p -> true)) {
                for (JsonElement detail : project.getAsJsonArray("details")) {
                    if (detail.getAsJsonObject().get("detailsId").getAsInt() == detailsId) {
                        work = detail.getAsJsonObject();
                    }
                }
            }
            if (work == null) {
                throw new Failure(404, "作品不存在！");
            }
            String url = request.base + ROOT + "view/share/project.html?details_id=" + detailsId;
            return share(work.get("detailsTitle").getAsString(), work.get("detailsSynopsis").getAsString(), "", url);
        });
        api.put("stu/share/addResultShare", (form, request) -> {
            JsonObject result = find(table("studyResults"), "resultId", intField(form, "result_id"), "学习报告不存在！");
            String url = request.base + ROOT + "view/share/result.html?result_id=" + result.get("resultId").getAsInt();
            String text = result.has("selfAssessment") ? result.get("selfAssessment").getAsString() : "";
            String img = result.has("resultImg") ? request.base + ROOT + "ftp/" + result.get("resultImg").getAsString() : "";
            return share("学习报告：" + result.get("classTimeName").getAsString(), text, img, url);
        });
        api.put("stu/exam/getSelfExam", (form, request) -> {
            int userId = user(form, "user_id").get("userId").getAsInt();
            List<JsonObject> exams = new ArrayList<>();
            for (JsonObject exam : where(table("exams"), e -> e.getAsJsonArray("studentIds").contains(new JsonPrimitive(userId)))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"examId", "examName", "startTime", "endTime"}) {
                    row.add(key, exam.get(key));
                }
                List<JsonObject> done = submissions(userId, exam.get("examId").getAsInt());
                if (!done.isEmpty()) {
                    JsonObject score = new JsonObject();
                    score.addProperty("state", 1);
                    score.add("score", done.get(0).get("score"));
                    row.add("examScore", score);
                }
                exams.add(row);
            }
            return page(exams, intField(form, "page"));
        });
        api.put("stu/exam/getPaperByExamId", (form, request) -> {
            int userId = intField(form, "user_id");
            JsonObject exam = find(table("exams"), "examId", intField(form, "exam_id"), "考试不存在！");
            List<JsonObject> done = submissions(userId, exam.get("examId").getAsInt());
            JsonObject data = new JsonObject();
            data.add("paperId", exam.get("paperId"));
            data.addProperty("state", done.isEmpty() ? 0 : 1);
            data.add("paper", exam.getAsJsonArray("paper"));
            data.addProperty("questionKeys", keysOf(exam.getAsJsonArray("paper")));
            data.addProperty("userKeys", done.isEmpty() ? "" : done.get(0).get("userKeys").getAsString());
            return data;
        });
        api.put("stu/exam/submitPaperKeys", (form, request) -> {
            int userId = user(form, "user_id").get("userId").getAsInt();
            JsonObject exam = find(table("exams"), "paperId", intField(form, "paper_id"), "试卷不存在！");
            if (!submissions(userId, exam.get("examId").getAsInt()).isEmpty()) {
                throw new Failure(400, "已经交过卷了！");
            }
            String userKeys = field(form, "user_keys");
            String questionKeys = keysOf(exam.getAsJsonArray("paper"));
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("examId", exam.get("examId").getAsInt());
            record.addProperty("userKeys", userKeys);
            record.addProperty("score", grade(userKeys, questionKeys));
            table("examSubmissions").add(record);
            request.envelope.addProperty("message", "交卷成功！");
            JsonObject result = new JsonObject();
            result.addProperty("score", String.valueOf(record.get("score").getAsInt()));
            result.addProperty("userKeys", userKeys);
            result.addProperty("questionKeys", questionKeys);
            return result;
        });
    }

    /** Whether version a (such as 1.10.0) is newer than b, part by part; a missing or empty b is older. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private List<JsonObject> submissions(int userId, int examId) {
        return where(table("examSubmissions"), s -> s.get("userId").getAsInt() == userId && s.get("examId").getAsInt() == examId);
    }

    private static JsonObject share(String title, String description, String img, String url) {
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("description", description);
        share.addProperty("img", img);
        share.addProperty("url", url);
        share.addProperty("preUrl", url);
        return share;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        String lost = unreachable;
        if (lost != null && exchange.getRequestURI().getPath().contains(lost)) {
            dropped.incrementAndGet();
            exchange.close();
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            if (path.equals("/videos/show.json")) {
                JsonObject video = null;
                for (JsonObject v : where(table("videos"), v -> v.get("id").getAsString().equals(query.get("video_id")))) {
                    video = v;
                }
                if (video == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"video not found\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject answer = video.deepCopy();
                    answer.addProperty("bigThumbnail", base + ROOT + "ftp/" + video.get("bigThumbnail").getAsString());
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (!path.startsWith(ROOT)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = path.substring(ROOT.length());
            if (route.startsWith("ftp/")) {
                File file = new File(folder, "files/" + route.substring(4));
                if (file.isFile() && file.getCanonicalPath().startsWith(new File(folder, "files").getCanonicalPath())) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (route.equals("version/checkVersion")) {
                JsonObject version = db.getAsJsonObject("version").deepCopy();
                version.addProperty("update", newer(version.get("new_version").getAsString(), query.get("version")) ? "Yes" : "No");
                version.addProperty("apk_file_url", base + ROOT + "ftp/" + version.get("apk_file_url").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("data", version);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.startsWith("view/")) {
                page(exchange, route, query);
                return;
            }
            Handler handler = api.get(route);
            if (handler == null) {
                fail(exchange, 404, "接口不存在！");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> form = new HashMap<>(query);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = null;
            String uploadName = null;
            if (type.startsWith("multipart/form-data")) {
                Object[] file = multipart(body, type.substring(type.indexOf("boundary=") + 9), form);
                upload = (byte[]) file[0];
                uploadName = (String) file[1];
            } else {
                form.putAll(decode(new String(body, StandardCharsets.UTF_8)));
            }
            Request request = new Request(base, upload, uploadName);
            JsonElement data = handler.handle(form, request);
            JsonObject envelope = request.envelope;
            envelope.addProperty("code", 1);
            if (!envelope.has("message")) {
                envelope.addProperty("message", "查询成功！");
            }
            envelope.add("data", data);
            envelope.addProperty("ftpPrefix", base + ROOT + "ftp/");
            envelope.addProperty("currentTime", System.currentTimeMillis());
            send(exchange, 200, "application/json", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Failure failure) {
            fail(exchange, failure.status, failure.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail(exchange, 500, "服务器错误！");
        }
    }

    /** The pages that the app shows in its web view: surveys, a news item, shared works. */
    private void page(HttpExchange exchange, String route, Map<String, String> query) throws IOException {
        String title;
        String text;
        if (route.equals("view/share/survey_college.html") || route.equals("view/share/survey_k12.html")) {
            title = route.contains("k12") ? "K12 市场调研表" : "高校市场调研表";
            text = "学生：" + query.getOrDefault("studentId", "未登录");
        } else if (route.equals("view/staff/news/newsView.jsp")) {
            JsonObject news = find(table("news"), "newsId", Integer.parseInt(query.getOrDefault("news_id", "-1")), "新闻不存在！");
            title = news.get("newsTitle").getAsString();
            text = news.get("content").getAsString();
        } else if (route.equals("view/share/project.html")) {
            JsonObject work = null;
            for (JsonObject project : where(table("projects"), p -> true)) {
                for (JsonElement detail : project.getAsJsonArray("details")) {
                    if (String.valueOf(detail.getAsJsonObject().get("detailsId").getAsInt()).equals(query.get("details_id"))) {
                        work = detail.getAsJsonObject();
                    }
                }
            }
            if (work == null) {
                throw new Failure(404, "作品不存在！");
            }
            title = work.get("detailsTitle").getAsString();
            text = work.get("detailsSynopsis").getAsString();
        } else if (route.equals("view/share/result.html")) {
            JsonObject result = find(table("studyResults"), "resultId", Integer.parseInt(query.getOrDefault("result_id", "-1")), "学习报告不存在！");
            title = result.get("classTimeName").getAsString();
            text = result.has("selfAssessment") ? result.get("selfAssessment").getAsString() : "";
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void fail(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", 0);
        error.addProperty("message", message);
        send(exchange, status, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decode(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                fields.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** Reads the text parts into the form; returns the file part's bytes and file name. */
    private static Object[] multipart(byte[] body, String boundary, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Object[] file = {null, null};
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                file[0] = content.getBytes(StandardCharsets.ISO_8859_1);
                file[1] = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            } else if (name != null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}
