/*
 * Collects form params from the base builder and a list of file parts, then passes both to a
 * PostFormRequest.
 */
package com.garrario.shengyin.plugins.okhttp.builder;

import com.garrario.shengyin.plugins.okhttp.request.PostFormRequest;
import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST form: url-encoded without files, multipart/form-data as soon as a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Never null, so an empty list means no file parts were added.
     */
    private final List<FileInput> files = new ArrayList<>();

    /**
     * Every file in the map goes under the same form key, and each map key becomes the uploaded
     * file name. For example, {"a.wav": f} under key "audio" adds one part named audio with
     * filename a.wav.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            this.files.add(new FileInput(key, entry.getKey(), entry.getValue()));
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, null, files, 0).build();
    }

    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
