/*
 * Pairs a display name with an id, both Strings. No no-arg constructor is declared, so every
 * instance comes from the two-argument constructor.
 */
package com.zalnovan.mlxc.bean;

public class Diploma_Bean {
    private String DiplomaName;
    private String id;

    public Diploma_Bean( String diplomaName, String id) {

        DiplomaName = diplomaName;
        this.id = id;
    }

    public String getDiplomaName() {
        return DiplomaName;
    }

    public void setDiplomaName(String diplomaName) {
        DiplomaName = diplomaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
