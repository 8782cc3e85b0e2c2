// Stand-in for the DTF face SDK (not served by any registry): the OCR result callback; the project calls none of its members.
package com.dtf.face.verify;

public interface IOcrResultCallback {
}
