/*
 * Version-check response whose message field holds a new-version flag, description, version,
 * download URL, title and force flag.
 */
package com.nortenex.niubi.entity;

public class PNewVersionEntity extends BaseEntity {

    public NewVersionEntity message;

    public static class NewVersionEntity {
        public boolean new_version;
        public String desp;
        public String version;
        public String download_url;
        public String title;
        public boolean force;
    }
}
