<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="x" uri="http://ins.framework/tags" %>
<html>
<head>
    <script src="<x:webjar path="jquery.min.js"/>"></script>
</head>
<body>
    <p>Hello ${param.name}</p>
</body>
</html>
