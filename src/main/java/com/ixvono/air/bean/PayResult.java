/*
 * Splits the raw text on ';' and keeps the braced values of the resultStatus and result parts.
 * Other parts such as memo are ignored, and a null input leaves both fields null.
 */
package com.ixvono.air.bean;

/**
 * Parses the string that Alipay's PayTask.pay returns, e.g.
 * "resultStatus={9000};memo={};result={...}". resultStatus "9000" is paid, "8000" in process.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first, because a part starting "resultStatus" also
            // starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    // The text between the first "{" and the last "}" of "key={value}".
    private static String valueOf(String part) {
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        // For "resultStatus={9000}", start is 13 and end is 18, so substring(14, 18) gives 9000.
        return start < 0 || end < start ? "" : part.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
