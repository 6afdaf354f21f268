/*
 * Groups abstract callback types taking zero to five arguments, plus two result callbacks that add
 * an error branch; callers subclass one and pass it as a listener.
 */
package com.p535311918.buy.utils.action;

public class MyAction {

    /**
     * Void, like Two through Five, is non-static, so an instance needs an enclosing MyAction
     * object; One and the OnResult types are static and need none.
     */
    public abstract class Void {
        public abstract void invoke();
    }


    public static abstract class One<T1> {
        public abstract void invoke(T1 data1);
    }

    public abstract class Two<T1, T2> {
        public abstract void invoke(T1 data1, T2 data2);
    }

    public abstract class Three<T1, T2,T3> {
        public abstract void invoke(T1 data1, T2 data2 ,T3 data3);
    }

    public abstract class Four<T1, T2,T3 ,T4> {
        public abstract void invoke(T1 data1, T2 data2 ,T3 data3 ,T4 data4);
    }


    public abstract class Five<T1, T2,T3 ,T4,T5> {
        public abstract void invoke(T1 data1, T2 data2 ,T3 data3 ,T4 data4, T5 data5);
    }



    public static abstract class OnResult<T> {
        public abstract void onError();
        public abstract void invoke(T data);
    }

    public static abstract class OnResultTwo<T,T1> {
        public abstract void onError();
        public abstract void invoke(T data,T1 data2);
    }




}
