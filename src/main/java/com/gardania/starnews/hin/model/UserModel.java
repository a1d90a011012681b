package com.gardania.starnews.hin.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * UserModel
 * This class is singleton user model class which use for to hold all user related information which get from
 * facebook/twitter
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserModel {
    /**
     * Public and static, so other code can replace or null it; getInstance then builds a fresh,
     * empty user.
     */
    public static UserModel userModel;
    /**
     * These fields start as "" but the ids, names, age and gender start null, so check for both.
     */
    public String loginWith = "";
    public String userName = "";
    public String email = "";
    public String faceBookuserId;
    public String token = "";
    public String twitterId;
    public String userProfileImageUrl = "";
    public String userTwitterScreenName;
    public String firstName;
    public String age;
    public String gender;


    public static UserModel getInstance() {
        if (userModel == null) {
            userModel = new UserModel();
        }
        return userModel;
    }

    private UserModel() {

    }
}
