/*
 * Carries a question and a chosen answer as a custom chat message. encode writes them as JSON
 * under "question" and "select", and the byte[] constructor reads them back through ContentJson.
 * Missing or unreadable fields come back as empty strings.
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 默契测试作答：题目和对方的选择
@MessageTag("GT:AnsMsg")
public class AnsContent extends MessageContent {
    private String question;
    private String select;

    public AnsContent(String question, String select) {
        this.question = question;
        this.select = select;
    }

    public AnsContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        question = object.optString("question");
        select = object.optString("select");
    }

    @Override
    public byte[] encode() {
        // A null field is written as "", so a decoded copy holds "" instead of null.
        return ContentJson.encode("question", question, "select", select);
    }

    public String getQuestion() {
        return question;
    }

    public String getSelect() {
        return select;
    }
}
