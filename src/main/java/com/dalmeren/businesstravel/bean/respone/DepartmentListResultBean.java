/*
 * Stores a response's department groups as a list of lists with no logic; each DepartmentsBean is
 * a String id with its name.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * The departments of the member's company, in groups (one list per group).
 */
public class DepartmentListResultBean {

    /**
     * Indexing takes two steps, departments.get(group).get(index); either level may be null or
     * empty, and nothing keeps groups sorted or free of repeats.
     */
    private List<List<DepartmentsBean>> departments;

    public List<List<DepartmentsBean>> getDepartments() {
        return departments;
    }

    public void setDepartments(List<List<DepartmentsBean>> departments) {
        this.departments = departments;
    }

    public static class DepartmentsBean {
        private String id;
        private String department_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }
    }
}
