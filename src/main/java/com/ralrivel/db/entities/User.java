/*
 * greenDAO entity for the logged-in user that holds only its primary key; a null id lets the
 * database assign one on insert.
 */
package com.ralrivel.db.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户，表 "USER"
 */
@Entity
public class User {

    @Id
    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
