/*
 * Holds a film review card's five text fields: name, type, director, actors and rating. There are
 * getters only, so each field reads null until it is filled from outside; the rating is kept as
 * text, not as a number.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

/** A film review's card: the film, its kind, director, actors and rating. */
public class MovieItemDetail {
    private String movie_name;
    private String movie_type;
    private String movie_direction;
    private String movie_actors;
    private String movie_rating;

    public String getMovie_name() {
        return movie_name;
    }

    public String getMovie_type() {
        return movie_type;
    }

    public String getMovie_direction() {
        return movie_direction;
    }

    public String getMovie_actors() {
        return movie_actors;
    }

    public String getMovie_rating() {
        return movie_rating;
    }
}
