/*
 * Holds one path string, exposed only through a getter.
 */
package com.welvador.toc.bean;

public class UploadVoiceToMp3Bean {

    private String path;

    public String getPath() {
        return path;
    }
}
