// Stand-in for the raft SDK's network interface (not served): only the result type used by downloads.
package com.tencent.raft.standard.net;

public interface IRNetwork {

    class ResultInfo {
        public enum ErrorType { SUCCESS, HTTP_ERROR, CANCELLED, OTHER_ERROR }

        private ErrorType errorType = ErrorType.OTHER_ERROR;
        private int errorCode;
        private String errorMessage;

        public void setErrorType(ErrorType errorType) { this.errorType = errorType; }

        public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

        public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

        public ErrorType getErrorType() { return errorType; }

        public int getErrorCode() { return errorCode; }

        public String getErrorMessage() { return errorMessage; }

        public boolean isSuccess() { return errorType == ErrorType.SUCCESS; }
    }
}
