/*
 * Serializable, Lombok-backed description of one account question: its text, a required flag, a
 * field name, answer choices and an integer type matching one of the constants 0 to 4 below.
 */
package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AccountQuestion implements Serializable {
    public static final int SHORT_ANSWER = 0;
    public static final int SHORT_ANSWER_NUMBER = 1;
    public static final int LONG_ANSWER = 2;
    public static final int MULTIPLE_CHOICE_SINGLE_SELECT = 3;
    public static final int MULTIPLE_CHOICE_MULTIPLE_SELECT = 4;

    private String questionText;
    private int questionType;
    private boolean isFieldRequired;
    private String questionField;
    private List<String> questionAnswers;
}
