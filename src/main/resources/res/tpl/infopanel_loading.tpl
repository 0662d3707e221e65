<html><body style="font-family:sans-serif;font-size:9pt;color:white">
<table width="$width" height="$height"><tr><td align="center" valign="middle">
<img src="$imgSrc"><br><img src="$loaderImg"><br>$loadingMessage
</td></tr></table></body></html>
