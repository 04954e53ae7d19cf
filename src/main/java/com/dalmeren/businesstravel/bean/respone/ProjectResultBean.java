/*
 * Holds a project list response: a list of strings named first_letters and a list of ProjectsBean
 * groups, where each group has 26 fields, A through Z, each a list of Bean records with an int id,
 * a project number and a project name. Accessors only read and write fields, so every letter list
 * stays null until set. Reaching the projects under a letter means calling that letter's getter;
 * no method takes a letter as an argument.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class ProjectResultBean {

    /**
     * Nothing here links these strings to the lettered fields; a caller that uses them to choose a
     * getter must map each string to getA through getZ itself, and a string outside A to Z has no
     * matching field.
     */
    private List<String> first_letters;
    /**
     * A list of groups rather than one, and each group can carry any mix of filled and null letter
     * lists.
     */
    private List<ProjectsBean> projects;

    public List<String> getFirst_letters() {
        return first_letters;
    }

    public void setFirst_letters(List<String> first_letters) {
        this.first_letters = first_letters;
    }

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * Fields are named by single capital letters, which must match the incoming keys exactly if
     * they are bound by name; the setters take lowercase parameter names but assign the capital
     * fields.
     */
    public static class ProjectsBean {
        /**
         * Each letter list is null, not empty, when never set, so a caller iterating getQ() must
         * check for null first.
         */
        private List<Bean> A;
        private List<Bean> B;
        private List<Bean> C;
        private List<Bean> D;
        private List<Bean> E;
        private List<Bean> F;
        private List<Bean> G;
        private List<Bean> H;
        private List<Bean> I;
        private List<Bean> J;
        private List<Bean> K;
        private List<Bean> L;
        private List<Bean> M;
        private List<Bean> N;
        private List<Bean> O;
        private List<Bean> P;
        private List<Bean> Q;
        private List<Bean> R;
        private List<Bean> S;
        private List<Bean> T;
        private List<Bean> U;
        private List<Bean> V;
        private List<Bean> W;
        private List<Bean> X;
        private List<Bean> Y;
        private List<Bean> Z;


        /**
         * Accessors pair with fields by letter, getA/setA with A and so on through Z, so adding or
         * renaming one field means changing both of its accessors with it.
         */
        public List<Bean> getA() {
            return A;
        }

        public void setA(List<Bean> a) {
            A = a;
        }

        public List<Bean> getB() {
            return B;
        }

        public void setB(List<Bean> b) {
            B = b;
        }

        public List<Bean> getC() {
            return C;
        }

        public void setC(List<Bean> c) {
            C = c;
        }

        public List<Bean> getD() {
            return D;
        }

        public void setD(List<Bean> d) {
            D = d;
        }

        public List<Bean> getE() {
            return E;
        }

        public void setE(List<Bean> e) {
            E = e;
        }

        public List<Bean> getF() {
            return F;
        }

        public void setF(List<Bean> f) {
            F = f;
        }

        public List<Bean> getG() {
            return G;
        }

        public void setG(List<Bean> g) {
            G = g;
        }

        public List<Bean> getH() {
            return H;
        }

        public void setH(List<Bean> h) {
            H = h;
        }

        public List<Bean> getI() {
            return I;
        }

        public void setI(List<Bean> i) {
            I = i;
        }

        public List<Bean> getJ() {
            return J;
        }

        public void setJ(List<Bean> j) {
            J = j;
        }

        public List<Bean> getK() {
            return K;
        }

        public void setK(List<Bean> k) {
            K = k;
        }

        public List<Bean> getL() {
            return L;
        }

        public void setL(List<Bean> l) {
            L = l;
        }

        public List<Bean> getM() {
            return M;
        }

        public void setM(List<Bean> m) {
            M = m;
        }

        public List<Bean> getN() {
            return N;
        }

        public void setN(List<Bean> n) {
            N = n;
        }

        public List<Bean> getO() {
            return O;
        }

        public void setO(List<Bean> o) {
            O = o;
        }

        public List<Bean> getP() {
            return P;
        }

        public void setP(List<Bean> p) {
            P = p;
        }

        public List<Bean> getQ() {
            return Q;
        }

        public void setQ(List<Bean> q) {
            Q = q;
        }

        public List<Bean> getR() {
            return R;
        }

        public void setR(List<Bean> r) {
            R = r;
        }

        public List<Bean> getS() {
            return S;
        }

        public void setS(List<Bean> s) {
            S = s;
        }

        public List<Bean> getT() {
            return T;
        }

        public void setT(List<Bean> t) {
            T = t;
        }

        public List<Bean> getU() {
            return U;
        }

        public void setU(List<Bean> u) {
            U = u;
        }

        public List<Bean> getV() {
            return V;
        }

        public void setV(List<Bean> v) {
            V = v;
        }

        public List<Bean> getW() {
            return W;
        }

        public void setW(List<Bean> w) {
            W = w;
        }

        public List<Bean> getX() {
            return X;
        }

        public void setX(List<Bean> x) {
            X = x;
        }

        public List<Bean> getY() {
            return Y;
        }

        public void setY(List<Bean> y) {
            Y = y;
        }

        public List<Bean> getZ() {
            return Z;
        }

        public void setZ(List<Bean> z) {
            Z = z;
        }

        /**
         * One project entry; id reads 0 if never set, and project_number is a string, so leading
         * zeros such as "007" are kept.
         */
        public static class Bean {

            private int id;
            private String project_number;
            private String project_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProject_number() {
                return project_number;
            }

            public void setProject_number(String project_number) {
                this.project_number = project_number;
            }

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }
        }
    }
}
