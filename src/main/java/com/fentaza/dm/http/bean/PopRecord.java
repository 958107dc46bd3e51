package com.fentaza.dm.http.bean;

/**
 * Which trade milestone popups were already shown, stored locally and on the activity
 * server as JSON. tradeCount is public and counted up by the result screens.
 */
public class PopRecord {
    public int tradeCount;
    private boolean step1;
    private boolean step2;
    private boolean step3;
    private boolean step4;
    private boolean step5;
    private boolean step6;

    public boolean isStep1() {
        return step1;
    }

    public void setStep1(boolean step1) {
        this.step1 = step1;
    }

    public boolean isStep2() {
        return step2;
    }

    public void setStep2(boolean step2) {
        this.step2 = step2;
    }

    public boolean isStep3() {
        return step3;
    }

    public void setStep3(boolean step3) {
        this.step3 = step3;
    }

    public boolean isStep4() {
        return step4;
    }

    public void setStep4(boolean step4) {
        this.step4 = step4;
    }

    public boolean isStep5() {
        return step5;
    }

    public void setStep5(boolean step5) {
        this.step5 = step5;
    }

    public boolean isStep6() {
        return step6;
    }

    public void setStep6(boolean step6) {
        this.step6 = step6;
    }
}
