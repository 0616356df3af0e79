/*
 * Serializable user record that nests a student-class object, which in turn nests class info
 * carrying a grade id. The nested classes are Serializable as well, which Java serialization needs
 * for every object in the graph it writes.
 */
package com.calraren.network.common.base.httplibrary.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable {

    private StudentClassVoBean studentClassVo;

    public StudentClassVoBean getStudentClassVo() {
        return studentClassVo;
    }

    public void setStudentClassVo(StudentClassVoBean studentClassVo) {
        this.studentClassVo = studentClassVo;
    }

    /**
     * Student details with identity, term and class info; deviceIdentifier is the only field here
     * with a setter.
     */
    public static class StudentClassVoBean implements Serializable {
        private String studentId;
        private String studentName;
        private String deviceIdentifier;
        private String term;
        private ClassInfoBean classInfo;

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getDeviceIdentifier() {
            return deviceIdentifier;
        }

        public void setDeviceIdentifier(String deviceIdentifier) {
            this.deviceIdentifier = deviceIdentifier;
        }

        public String getTerm() {
            return term;
        }

        public ClassInfoBean getClassInfo() {
            return classInfo;
        }
    }

    /**
     * Class info holding just the grade id.
     */
    public static class ClassInfoBean implements Serializable {
        private String gradeId;

        public String getGradeId() {
            return gradeId;
        }
    }
}
