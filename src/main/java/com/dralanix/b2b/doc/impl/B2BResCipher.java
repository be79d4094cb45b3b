/*
 * Response type that skips XML parsing and ignores result codes; both the ciphertext and signature
 * accessors always return null.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

public class B2BResCipher extends B2BResDocument {

    @Override
    public void setXmlString(String xmlRes) {
        // do not parse
    }

    @Override
    public void processResult(int code, String desc) {
    }

    public String getB2BResponseCiphertext() {
        return null;
    }

    public String getB2BResponseSignature() {
        return null;
    }

}
