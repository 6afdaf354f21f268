/*
 * Groups a list of TeamInfo members with a separate list of MyFnasNumBean entries stored as grade.
 * Both lists are null until set.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class TeamData {

    private List<TeamInfo> list;
    private List<MyFnasNumBean> grade;

    public List<TeamInfo> getList() {
        return list;
    }

    public void setList(List<TeamInfo> list) {
        this.list = list;
    }

    public List<MyFnasNumBean> getGrade() {
        return grade;
    }

    public void setGrade(List<MyFnasNumBean> grade) {
        this.grade = grade;
    }
}
