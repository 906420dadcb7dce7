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

    private String userId;

    private String userName;

    private String sessionId;

    public User() {
    }

    public User(Long id, String userId, String userName, String sessionId) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.sessionId = sessionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
