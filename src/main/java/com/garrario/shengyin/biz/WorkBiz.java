/*
 * Client for the work and program endpoints: each method turns its arguments into a GET or DELETE
 * URL, a form POST, a JSON POST or a PUT body, tags the request and executes it with the caller's
 * typed CommonCallBack. URLs come from Api.getUrl, with the :work_id and :pid placeholders
 * replaced by the numeric arguments. Tags are literal endpoint keys, mostly matching ApiTag
 * entries, so destroyApi and destroyAll cancel by the same names. get_tb and save_tb are not in
 * ApiTag, so destroyAll leaves them running.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.beans.WorkLists;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.builder.PostFormBuilder;
import com.garrario.shengyin.plugins.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBiz {
    private final static String TAG = "WorkBiz";
    /**
     * Index order matters to destroyApi(int): 0 is insert_work, 1 is update_work_info and 20 is
     * work_sort. updateWorkInfo also reads index 1, so it shares its tag with saveWork, and
     * cancelling that tag cancels both.
     */
    private final static String ApiTag[] = {
            "insert_work","update_work_info","work_list","work_rename","work_delete","work_export","work_export_last_log",
            "get_program","program_insert","program_save","program_type","get_program_works","work_get","work_save",
            "get_one_program","get_program_relation","insert_program_relation","copy_work","get_program_item","del_program_item","work_sort",
    };

    /**
     * Media type for the JSON POST requests in this class; the PUT requests set their body through
     * requestBody without it.
     */
    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * Fetches the data for one work as a raw string; workId is written into the :work_id
     * placeholder, so 42 becomes the text 42 in the path.
     */
    public void getTb(int workId, CommonCallBack<String> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("get_tb").replace(":work_id",workId+""))
                .tag("get_tb")
                .build()
                .execute(callBack);
    }
    /**
     * Sends work_id, pid and tb as a JSON string body with PUT to the save_tb endpoint.
     */
    public void saveTb(int pid,int workId,String Tb, CommonCallBack<Boolean> callBack) {
        JSONObject js = new JSONObject();
        try {
            js.put("work_id",workId);
            js.put("pid",pid);
            js.put("tb",Tb);
        } catch (JSONException e) {
            e.printStackTrace();
            // If JSONObject.put throws, the stack trace is printed and the method returns, so no
            // request is sent and the callback is never called.
            return;
        }

        OkHttpUtils.put()
                .url(Api.getUrl("save_tb"))
                .tag("save_tb")
                .requestBody(js.toString())
                .build()
                .execute(callBack);
    }

    /**
     * 保存排列数据
     * @param data      排列数据
     * @param callBack
     */
    public void saveWorkSort(Map data,CommonCallBack<Boolean> callBack) {
        // The map's keys become the JSON field names as given, so the caller must supply the names
        // the server expects.
        JSONObject js = new JSONObject(data);
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl("work_sort"))
                .tag("work_sort")
                .mediaType(mediaType)
                .content(js.toString());
        postStringBuilder.build().execute(callBack);
    }

    /**
     * 保存谱包数据
     * @param data 作品信息, 包含 pid、workId、path、duration、tabNum、cutNum、cutInfo、tabInfo、lrcInfo
     * @param work_cap 作品包
     * @param callBack
     */
    public void updateWorkInfo(Map data, File work_cap , CommonCallBack<Boolean> callBack) {
        // Builds a multipart form with one text field per data key, renaming the camelCase keys to
        // snake_case (workId to work_id, tabNum to tab_num) and attaching work_cap as
        // work_encode_data.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(Api.getUrl(ApiTag[1]))
                .addParams("pid", data.get("pid")+"")
                .addParams("work_id", data.get("workId")+"")
                .addParams("path", data.get("path")+"")
                .addParams("duration", data.get("duration")+"")
                .addParams("tab_num", data.get("tabNum")+"")
                .addParams("cut_num", data.get("cutNum")+"")
                .addParams("cut_info", data.get("cutInfo")+"")
                .addParams("tab_info", data.get("tabInfo") != null ? data.get("tabInfo")+"" : "")
                .addParams("lrc_info", data.get("lrcInfo")+"")
                .addFile(
                        "work_encode_data",
                        work_cap.getName(),
                        work_cap
                )
                .tag(ApiTag[1]);
        postFormBuilder.build().execute(callBack);
    }

    /**
     * 删除谱袋里的内容(改变数据库容量)并且删除目录
     * @param program_id   槽位id
     * @param work_id   作品id
     * @param callBack
     */
    public void delProgramItem(int program_id,int work_id,CommonCallBack<Boolean> callBack) {
        // Fills both placeholders, so program_id 3 and work_id 7 put 3 at :pid and 7 at :work_id,
        // then sends a DELETE.
        OkHttpUtils.delete()
                .url(Api.getUrl("del_program_item").replace(":work_id",String.valueOf(work_id)).replace(":pid",String.valueOf(program_id)))
                .tag("del_program_item")
                .build()
                .execute(callBack);
    }

    /**
     * 按照目录名称找到相关的作品
     * @param work_id 作品id
     * @param pid 目录id
     * @param callBack
     */
    public void getProgramItem(int work_id,int pid ,CommonCallBack<Works> callBack) {
        // Argument order is work_id then pid, the reverse of delProgramItem; each value goes into
        // its own placeholder.
        OkHttpUtils.get()
                .url(Api.getUrl("get_program_item")
                        .replace(":pid",String.valueOf(pid))
                        .replace(":work_id",String.valueOf(work_id)))
                .tag("get_program_item")
                .build()
                .execute(callBack);
    }

    /**
     * 拷贝/移动作品到其他谱包
     * @param work_id   作品ID
     * @param from_pid  从哪个槽拿出
     * @param to_pid    放到哪个槽
     * @param callBack
     */
    public void copyWorkToProgram(int work_id,int from_pid,int to_pid , CommonCallBack<Integer> callBack) {
        JSONObject data = new JSONObject();
        // With a work_id of 0 or below the fields are skipped and the empty object {} is still
        // posted.
        if (work_id > 0) {
            try {
                data.put("work_id", work_id);
                data.put("from_pid", from_pid);
                data.put("to_pid", to_pid);
            } catch (JSONException e) {
                e.printStackTrace();
                // On JSONException the method returns without posting and without calling the
                // callback.
                return;
            }
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl("copy_work"))
                .tag("copy_work")
                .mediaType(mediaType)
                .content(data.toString());
        postStringBuilder.build().execute(callBack);
    }

    /**
     * 新建目录在谱包里将其放入独立的目录
     * @param work_id 作品ID
     * @param program_name 目录名称
     * @param callBack
     */
    public void insertProgramRelation(int work_id,String program_name, CommonCallBack<Integer> callBack) {
        JSONObject data = new JSONObject();
        // Same rule as copyWorkToProgram: a work_id of 0 or below posts {} without program_name.
        if (work_id > 0) {
            try {
                data.put("work_id", work_id);
                data.put("program_name", program_name);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl("insert_program_relation"))
                .tag("insert_program_relation")
                .mediaType(mediaType)
                .content(data.toString());
        postStringBuilder.build().execute(callBack);
    }

    /**
     * 作品已经被放入目录，给此函数作品ID可以获取对应目录
     * @param work_id 作品id
     * @param callBack
     */
    public void getProgramRelation(int work_id, CommonCallBack<List<ProgramList.Program>> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("get_program_relation").replace(":work_id",String.valueOf(work_id)))
                .tag("get_program_relation")
                .build()
                .execute(callBack);
    }
    /**
     * 请求单个谱包
     * @param pid 谱包ID
     * @param callBack
     */
    public void getOneProgram(int pid, CommonCallBack<ProgramList.Program> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("get_one_program").replace(":pid",String.valueOf(pid)))
                .tag("get_one_program")
                .build()
                .execute(callBack);
    }

    /**
     * Starts from the caller's map and adds work_id only when workId is positive, so 0 or a
     * negative id posts the map alone. A positive id replaces any work_id key already in the map.
     */
    public void workSave(int workId, Map workData, CommonCallBack<Map<String,Integer>> callBack) {
        JSONObject data = new JSONObject(workData);

        if (workId > 0) {
            try {
                data.put("work_id",workId);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl("work_save"))
                .tag("work_save")
                .mediaType(mediaType)
                .content(data.toString());
        postStringBuilder.build().execute(callBack);
    }

    /**
     * The pid argument is written into the :work_id placeholder of work_get.
     */
    public void getWork(int pid, CommonCallBack<Works> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("work_get")
                        .replace(":work_id",String.valueOf(pid))
                )
                .tag("work_get")
                .build()
                .execute(callBack);
    }

    /**
     * Fetches the works of one program, with pid filling the :pid placeholder.
     */
    public void getProgramWork(int pid,CommonCallBack<List<Works>> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("get_program_works")
                        .replace(":pid",String.valueOf(pid))
                )
                .tag("get_program_works")
                .build()
                .execute(callBack);
    }

    /**
     * Sends pid, tid and program_name as form fields; the cover file part is added only when file
     * is non-null.
     */
    public void saveProgram(int pid,int tid,String program_name,File file, CommonCallBack<Boolean> callBack) {
        PostFormBuilder form = OkHttpUtils
                .post()
                .url(Api.getUrl("program_save"))
                .addParams("pid", pid + "")
                .addParams("tid", tid + "")
                .addParams("program_name", program_name);
        if (file != null) {
            form = form.addFile("cover",file.getName(),file);
        }
        form.tag("program_save")
                .build()
                .execute(callBack);
    }

    /**
     * ptype is sent under the form name tid, and as in saveProgram a null file sends no cover
     * part.
     */
    public void insertProgram(int ptype,String program_name,File file, CommonCallBack<Integer> callBack) {
        PostFormBuilder form = OkHttpUtils
                .post()
                .url(Api.getUrl("program_insert"))
                .addParams("tid",ptype+"")
                .addParams("program_name",program_name);
        if (file != null) {
            form = form.addFile("cover",file.getName(),file);
        }
        form.tag("program_insert")
                .build()
                .execute(callBack);
    }
    public void getProgramType(CommonCallBack<List<ProgramList.ProgramType>> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("program_type"))
                .tag("program_type")
                .build()
                .execute(callBack);
    }
    /**
     * Loads the full program list with no parameters; the callback receives it as a list of
     * ProgramList.Program.
     */
    public void getProgram(CommonCallBack<List<ProgramList.Program>> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("get_program"))
                .tag("get_program")
                .build()
                .execute(callBack);
    }
    /**
     * The reply reaches the callback as a raw string.
     */
    public void getExportLastLog(CommonCallBack<String> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl("work_export_last_log"))
                .tag("work_export_last_log")
                .build()
                .execute(callBack);
    }
    /**
     * The work map is serialized to JSON and sent with PUT, and the reply reaches the callback as
     * a string.
     */
    public void export(Map work,CommonCallBack<String> callBack) {
        JSONObject data = new JSONObject(work);
        OkHttpUtils.put()
                .url(Api.getUrl("work_export"))
                .tag("work_export")
                .requestBody(data.toString())
                .build()
                .execute(callBack);
    }
    /**
     * Deletes one work by putting id into the :work_id placeholder.
     */
    public void del(int id,CommonCallBack<Boolean> callBack) {
        OkHttpUtils.delete()
                .url(Api.getUrl("work_delete").replace(":work_id",String.valueOf(id)))
                .tag("work_delete")
                .build()
                .execute(callBack);
    }
    /**
     * The map goes out as a JSON PUT body and the callback receives a Works object.
     */
    public void rename(Map work, CommonCallBack<Works> callBack) {
        JSONObject data = new JSONObject(work);
        OkHttpUtils.put()
                .url(Api.getUrl("work_rename"))
                .tag("work_rename")
                .requestBody(data.toString())
                .build()
                .execute(callBack);
    }
    /**
     * page_index and page_size are sent as string request parameters on the GET, so 2 and 20
     * become "2" and "20".
     */
    public void lists(int page_index, int page_size, CommonCallBack<WorkLists> callBack) {
        OkHttpUtils
                .get()
                .url(Api.getUrl("work_list"))
                .tag("work_list")
                .addParams("page_index",page_index+"")
                .addParams("page_size",page_size+"")
                .build()
                .execute(callBack);


    }

    /**
     * 新增作品
     * @param work_data 作品信息
     * @param callBack
     */
    public void insertWork(Map work_data,CommonCallBack<Works> callBack) {
        // Posts the map as JSON to insert_work, and the callback receives a Works object.
        JSONObject js = new JSONObject(work_data);
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl("insert_work"))
                .tag("insert_work")
                .mediaType(mediaType)
                .content(js.toString());
        postStringBuilder.build().execute(callBack);
    }

    /**
     * Uses the same update_work_info key as updateWorkInfo, but sends the map as a JSON PUT body
     * instead of a form with a file.
     */
    public void saveWork(Map work_data,CommonCallBack<Works> callBack) {
        JSONObject js = new JSONObject(work_data);
        OkHttpUtils.put()
                .url(Api.getUrl("update_work_info"))
                .tag("update_work_info")
                .requestBody(js.toString())
                .build()
                .execute(callBack);
    }


    /**
     * 销毁单个请求
     * @param api_index 请求索引
     */
    public void destroyApi(int api_index) {
        // api_index must be 0 to 20; negative or larger values throw
        // ArrayIndexOutOfBoundsException.
        OkHttpUtils.getInstance().cancelTag(ApiTag[api_index]);
    }
    /**
     * Cancels by name, so it also reaches tags outside ApiTag such as get_tb and save_tb.
     */
    public void destroyApi(String ApiTagName) {
        OkHttpUtils.getInstance().cancelTag(ApiTagName);
    }

    /**
     * 销毁所有请求
     */
    public void destroyAll() {
        // Cancels only the 21 ApiTag names, so get_tb and save_tb requests are left to finish.
        for(int i = 0; i < ApiTag.length; i ++) {
            OkHttpUtils.getInstance().cancelTag(ApiTag[i]);
        }
    }
}
