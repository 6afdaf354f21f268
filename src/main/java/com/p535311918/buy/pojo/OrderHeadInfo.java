/*
 * Pairs a name with a team_type string; because team_type is text, it is matched by string
 * comparison rather than as a number.
 */
package com.p535311918.buy.pojo;

public class OrderHeadInfo {

    private String name;
    private String team_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeam_type() {
        return team_type;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }
}
