<%@ page contentType="text/html;charset=UTF-8" %>
<div id="loadAjaxPage"></div>
<script>
    var xhr = new XMLHttpRequest();
    xhr.onload = function () {
        document.getElementById("loadAjaxPage").innerHTML = xhr.responseText;
    };
    xhr.open("GET", "${pageContext.request.contextPath}${LoadPagePath}");
    xhr.send();
</script>
