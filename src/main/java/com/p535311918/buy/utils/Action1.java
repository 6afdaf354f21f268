/*
 * Groups abstract callback types whose invoke method takes zero to five arguments, plus two result
 * callbacks that add an onError hook for the failure path. Only One, OnResult and OnResultTwo are
 * static; the others are inner classes, so subclassing them needs an enclosing Action1 instance.
 */
package com.p535311918.buy.utils;

public class Action1 {

    public static abstract class One<T> {
        public abstract void invoke(T param);
    }

    public abstract class Void {
        public abstract void invoke();
    }

    public abstract class Two<T1, T2> {
        public abstract void invoke(T1 param1, T2 param2);
    }
    public abstract class Three<T1, T2, T3> {
        public abstract void invoke(T1 param1, T2 param2, T3 param3);
    }

    public abstract class Four<T1, T2, T3 ,T4> {
        public abstract void invoke(T1 param1, T2 param2, T3 param3, T4 param4);
    }

    public abstract class Five<T1, T2, T3 ,T4,T5> {
        public abstract void invoke(T1 param1, T2 param2, T3 param3, T4 param4,T5 param5);
    }

    public static abstract class OnResult<T>{
        public abstract void invoke(T param);
        public abstract void onError();
    }

    public static abstract class OnResultTwo<T,T1>{
        public abstract void invoke(T param,T1 param1);
        public abstract void onError();
    }

}
